package unnamed;

/**
 * Decides whether a tracker sends an event.
 */
public interface EventFilter {

    boolean accept(Event event);
}
