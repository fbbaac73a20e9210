package unnamed;

import java.util.Map;

/**
 * An analytics event; each sink reads its name and params.
 */
public interface Event {

    String getName();
    void dispatch(EventSink sink);
    /**
     * {@linkplain Map} to share data among multi {@linkplain EventSink}
     */
    Map<String, Object> getParams();

}
