package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds params common to every event, such as device and package details.
 */
public interface ParamEnricher {

    Map<String, Object> getParams(Event event);

    ParamEnricher DEFAULT = new ParamEnricher() {
        @Override
        public Map<String, Object> getParams(Event event) {
            return new HashMap<>();
        }
    };
}
