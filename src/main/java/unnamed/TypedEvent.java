/*
 * A marker subtype of BusEvent that adds no methods of its own.
 */
package unnamed;

public interface TypedEvent extends BusEvent {
}
