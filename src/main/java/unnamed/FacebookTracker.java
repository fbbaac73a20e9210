/*
 * Logs events through a new Facebook AppEventsLogger per event, converting the merged parameters
 * into a Bundle via MiscUtils.putValue. The constructor fixes the default mapper and enricher and
 * an AllowedEventFilter built with null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;
import com.facebook.appevents.AppEventsLogger;

public final class FacebookTracker extends BaseTracker {

    protected FacebookTracker() {
        super(ParamMapper.DEFAULT, ParamEnricher.DEFAULT, new Tracking.AllowedEventFilter(null));
    }

    /**
     * Not set by the constructor; `send` passes it to AppEventsLogger.newLogger on every event.
     */
    Context context;

    @Override
    public final void send(Event event) {
        if (passesFilter(event)) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            Map<String, Object> parameters = buildParams(event);

            // A null or empty map logs the bare event name with a null bundle instead of an empty
            // Bundle.
            if (parameters == null || parameters.isEmpty()) {
                logger.logEvent(event.getName(), null);
            } else {
                Set<String> keys = parameters.keySet();
                Bundle bundle = new Bundle();
                for (String key : keys) {
                    Object value = parameters.get(key);
                    MiscUtils.putValue(bundle, key, value);
                }
                logger.logEvent(event.getName(), bundle);
            }
        }
    }
}
