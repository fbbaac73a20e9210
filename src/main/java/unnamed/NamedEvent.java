package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An event with a name and params that every sink receives.
 */
public class NamedEvent implements Event {

    private final String name;

    private final Map<String, Object> params = new HashMap<>();

    public NamedEvent(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void dispatch(EventSink sink) {
        sink.send(this);
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
