/*
 * An event that delegates to its EventRouter, which picks the sinks that receive it; with a null
 * router it uses NamedEvent's own dispatch.
 */
package unnamed;

public final class FilteredEvent extends NamedEvent {

    private final EventRouter filter;

    public FilteredEvent(String name, EventRouter filter) {
        super(name);
        this.filter = filter;
    }

    @Override
    public final void dispatch(EventSink sink) {
        if (filter != null) {
            filter.dispatch(this, sink);
        } else {
            super.dispatch(sink);
        }
    }
}
