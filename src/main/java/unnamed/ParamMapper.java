package unnamed;

import java.util.Map;

/**
 * Rewrites an event's params before a tracker sends them.
 */
public interface ParamMapper {

    Map<String, Object> transform(Event event, Map<String, Object> params);

    ParamMapper DEFAULT = new ParamMapper() {
        @Override
        public Map<String, Object> transform(Event event, Map<String, Object> params) {
            return params;
        }
    };
}
