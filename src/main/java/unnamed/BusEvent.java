/*
 * Events that publish themselves through a single post call.
 */
package unnamed;

public interface BusEvent {
    void post();
}
