/*
 * Logs events through FlurryAgent, which this code feeds only string-valued maps. After the
 * filter, the merged parameters are stringified one by one; an event with no parameters uses the
 * name-only logEvent overload.
 */
package unnamed;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class FlurryTracker extends BaseTracker {

    protected FlurryTracker() {
        // Uses the default mapper and enricher and an AllowedEventFilter built with null; there is
        // no builder for this tracker.
        super(ParamMapper.DEFAULT, ParamEnricher.DEFAULT, new Tracking.AllowedEventFilter(null));
    }

    @Override
    public final void send(Event e) {
        if (passesFilter(e)) {
            Map<String, Object> parameters = buildParams(e);
            if (parameters == null || parameters.isEmpty()) {
                FlurryAgent.logEvent(e.getName());
            } else {
                // Null values are dropped and every other value becomes its toString form, so
                // Integer 5 is sent as "5" and Boolean true as "true".
                Map<String, String> temp = new HashMap<>(parameters.size());
                for (String key : parameters.keySet()) {
                    Object value = parameters.get(key);
                    if (value != null) {
                        temp.put(key, value.toString());
                    }
                }

                if (Analytics.isDebug()) {
                    String msg = e.getName() + " : stringify: " + MiscUtils.toJson(temp);
                }

                FlurryAgent.logEvent(e.getName(), temp);
            }
        }
    }
}
