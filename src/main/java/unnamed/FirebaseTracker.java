/*
 * Logs events to Firebase Analytics as Bundles. In debug builds `send` checks the event name, the
 * parameter count, each value's type, key prefixes and the numeric `value` parameter. Hard
 * violations throw, softer ones are reported through ErrorReporter. In every build, keys are cut
 * to 40 characters and String values to 100 before going into the bundle. The silent flag, copied
 * from the builder, decides whether the bundle is actually logged.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Set;

public final class FirebaseTracker extends BaseTracker {

    /**
     * Copied from builder.filterEnabled. When true, the event is still filtered, checked and
     * converted, but logEvent is skipped; disableFilter sets that flag to false.
     */
    private final boolean silent;
    private final FirebaseAnalytics analytics;

    public FirebaseTracker(Builder builder) {
        super(builder.mapper, builder.enricher, builder.filter);
        this.silent = builder.filterEnabled;
        // The FirebaseAnalytics instance is obtained once from builder.context at construction and
        // reused for every event.
        this.analytics = FirebaseAnalytics.getInstance(builder.context);
    }

    public static final class Builder extends BaseTracker.Builder {
        ParamEnricher enricher;
        public Context context;
        public ParamMapper mapper;

        @Override
        protected final BaseTracker build() {
            if (this.mapper == null) {
                this.mapper = ParamMapper.DEFAULT;
            }
            if (this.enricher == null) {
                this.enricher = ParamEnricher.DEFAULT;
            }
            return new FirebaseTracker(this);
        }
    }

    @Override
    public final void send(Event event) {
        if (this.passesFilter(event)) {
            final boolean debug = Analytics.isDebug();
            if (debug) {
                // These name checks run only in debug builds. A 41-character name throws. A name
                // starting with a digit or underscore, such as "1_open", fails the first-letter
                // check. An empty name makes charAt(0) throw.
                if (event.getName().length() > 40) {
                    throw new RuntimeException("Firebase event name should contain 1 to 40 alphanumeric " +
                            "characters or underscores." + event.getName());
                }
                char firstChar = event.getName().charAt(0);
                if (!((firstChar >= 'a' && firstChar <= 'z') || (firstChar >= 'A' && firstChar <= 'Z'))) {
                    throw new RuntimeException("Firebase event name should begin with alphabetic character." + event.getName());
                }
            }
            final Map<String, Object> parameters = buildParams(event);
            // Created even when parameters is null, so such events are still logged, with an empty
            // bundle.
            Bundle bundle = new Bundle();
            if (parameters != null) {
                Set<String> keys = parameters.keySet();
                if (debug) {
                    // Debug only: more than 50 keys throws, 26 to 50 keys is only reported, and 25
                    // or fewer passes.
                    if (keys.size() > 50) {
                        throw new RuntimeException("Firebase event doesn't support over 25 parameters." + event.getName());
                    } else if (keys.size() > 25) {
                        ErrorReporter.report(new RuntimeException("Firebase event doesn't support over 25 parameters." + event.getName() +
                                ", pls check this(https://support.google.com/firebase/answer/7397304?hl=en)"));
                    }
                }

                for (String key : keys) {
                    Object value = parameters.get(key);
                    if (value != null) {
                        if (debug) {
                            // In debug builds a Boolean, a nested map or any other type outside
                            // these five throws; outside debug no type check is made here.
                            if (!(value instanceof String ||
                                    value instanceof Integer ||
                                    value instanceof Long ||
                                    value instanceof Float ||
                                    value instanceof Double)) {
                                throw new RuntimeException("Firebase only support String, Integer, Long, Float, Double type." + event.getName() + " : " + key +
                                        " : " + value.toString());
                            }
                            if (key.startsWith("firebase_")) {
                                throw new RuntimeException("firebase_ prefix is reserved." + key);
                            }
                            // Only reported, never thrown; the key is shortened in every build
                            // just below.
                            if (key.length() > 40) {
                                ErrorReporter.report(new RuntimeException("Firebase event parameter name should be in 40 characters." + key));
                            }
                            if (value instanceof String) {
                                if (((String) value).length() > 100) {
                                    ErrorReporter.report(new RuntimeException("Firebase event string parameter value should be in 100 characters." + event.getName() +
                                            " : " + key + " : " + value));
                                }
                            }
                        }

                        // A 45-character key keeps its first 40 characters, and a 150-character
                        // String value keeps its first 100. Other value types pass through
                        // unchanged.
                        String k = key.length() > 40 ? key.substring(0, 40) : key;
                        Object v = value;
                        if (value instanceof String && ((String) value).length() > 100) {
                            v = ((String) value).substring(0, 100);
                        }

                        MiscUtils.putValue(bundle, k, v);
                    }
                }

                // Debug only: a non-null "value" parameter must be one of the four numeric types,
                // so a String "3" throws.
                if (debug) {
                    Object value = parameters.get("value");
                    if (value != null &&
                            !(value instanceof Integer) &&
                            !(value instanceof Float) &&
                            !(value instanceof Double) &&
                            !(value instanceof Long)) {
                        throw new RuntimeException("Firebase value parameter should be Double or Long." + event.getName() +
                                " : " + value.toString());
                    }
                }
            }

            if (!silent) {
                analytics.logEvent(event.getName(), bundle);
            }
        } // end filter
    }
}
