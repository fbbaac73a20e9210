/*
 * Shared base for the trackers: it holds the mapper, enricher and filter, and each subclass's
 * `send` calls `passesFilter` first and then `buildParams` to get the map it forwards.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseTracker implements EventSink {

    private ParamMapper mapper;
    private ParamEnricher enricher;
    private EventFilter filter;

    protected BaseTracker(ParamMapper mapper, ParamEnricher enricher, EventFilter filter) {
        this.mapper = mapper;
        this.enricher = enricher;
        this.filter = filter;
    }

    /**
     * Concrete trackers extend this builder with their own fields; `BaseTracker.create` is the
     * public entry that calls `build`.
     */
    public static abstract class Builder {

        protected EventFilter filter;
        protected boolean filterEnabled;

        public final Builder setFilter(EventFilter filter) {
            this.filter = filter;
            return this;
        }

        /**
         * Only clears filterEnabled; any filter already set stays in place and is still passed to
         * the tracker.
         */
        public final Builder disableFilter() {
            this.filterEnabled = false;
            return this;
        }

        protected abstract BaseTracker build();
    }

    public static BaseTracker create(Builder builder) {
        return builder.build();
    }

    /**
     * Copies the enricher's map, then lets the event's own params overwrite it, then hands the
     * result to the mapper. For example, enricher {a:1, b:1} and event {a:2} give {a:2, b:1}
     * before mapping. Copying first keeps putAll from writing into the enricher's returned map.
     */
    protected final Map<String, Object> buildParams(Event e) {
        Map<String, Object> enricher = new HashMap<>(this.enricher.getParams(e));
        enricher.putAll(e.getParams());
        Map<String, Object> params = this.mapper.transform(e, enricher);
        final boolean debug = Analytics.isDebug();
        if (debug) {
            String tag = "TK." + this.getClass().getSimpleName();
            String msg = e.getName() + " : " + MiscUtils.toJson(params);
        }
        return params;
    }

    protected final boolean passesFilter(Event event) {
        // A null filter accepts every event; otherwise the filter's accept result decides.
        if (this.filter != null && !this.filter.accept(event)) {
            if (Analytics.isDebug()) {
                getClass().getSimpleName();
                String msg = "event is filtered: " + event.getName();
            }
            return false;
        }
        return true;
    }
}
