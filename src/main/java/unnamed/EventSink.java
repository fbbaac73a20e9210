/*
 * Receives one event per call; each tracker implements this.
 */
package unnamed;

public interface EventSink {

    void send(Event e);

}
