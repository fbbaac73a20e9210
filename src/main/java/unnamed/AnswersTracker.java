/*
 * Forwards events to Crashlytics Answers as custom events. After the inherited filter passes,
 * `send` builds the merged parameter map and applies two limits: the number of keys and the length
 * of string values. In debug builds either overflow throws. Otherwise the overflow is reported
 * through ErrorReporter and the data is truncated. Numbers stay numeric, other values are sent as
 * strings, and null values are skipped.
 */
package unnamed;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AnswersTracker extends BaseTracker {

    /**
     * Takes mapper, enricher and filter from the builder; `Builder.build` has already replaced a
     * null mapper or enricher with the DEFAULT instance.
     */
    AnswersTracker(Builder builder) {
        super(builder.mapper, builder.enricher, builder.filter);
        builder.context.getApplicationContext();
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
            return new AnswersTracker(this);
        }
    }

    @Override
    public final void send(Event event) {
        boolean sendEvent;

        final boolean passed = this.passesFilter(event);

        sendEvent = passed;
        if (sendEvent) {
            // Read once per event and decides, for both limits below, whether an overflow throws
            // or is only reported and then trimmed.
            boolean DEBUG = Analytics.isDebug();
            CustomEvent customEvent = new CustomEvent(event.getName());
            Map<String, Object> param = this.buildParams(event);
            Set<String> keys = param.keySet();
            // Exactly 20 keys pass unchanged. With 25 keys, outside debug, the loop below keeps
            // only the first 19 keys in the map's iteration order, because it breaks as soon as
            // index reaches 19.
            if (keys.size() > 20) {
                RuntimeException e = new RuntimeException("Fabric only supports less then 20 parameters." + event.getName());
                if (DEBUG) {
                    throw e;
                } else {
                    ErrorReporter.report(e);
                }
                Set<String> tempKeys = new HashSet<>();
                int index = 0;
                for (String key : keys) {
                    tempKeys.add(key);
                    index++;
                    if (index >= 19) {
                        break;
                    }
                }
                keys = tempKeys;
            }
            for (String key : keys) {
                Object value = param.get(key);
                if (value != null) {
                    // Only Number values keep their type; every other non-null value, Boolean
                    // included, goes through toString.
                    if (value instanceof Number) { // Crashlytics only support String and Number
                        customEvent.putCustomAttribute(key, (Number) value);
                    } else {
                        String sValue = value.toString();
                        // With a 130-character value outside debug, the error is reported and the
                        // first 100 characters are sent.
                        if (sValue.length() > 100) {
                            RuntimeException e = new RuntimeException("Fabric only supports string with length less then 100." + event.getName() +
                                    " : " + key + " : " + value);
                            if (DEBUG) {
                                throw e;
                            } else {
                                ErrorReporter.report(e);
                            }
                            sValue = sValue.substring(0, 100);
                        }
                        customEvent.putCustomAttribute(key, sValue);
                    }
                }
            }
            Answers.getInstance().logCustom(customEvent);
        }


    }
}
