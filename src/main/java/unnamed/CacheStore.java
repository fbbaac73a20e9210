package unnamed;

import com.torvonex.tracking.bean.TrackingMessage;

import java.util.List;

/**
 * Keeps tracking messages until their upload is acknowledged.
 */
public interface CacheStore {

    void add(TrackingMessage message);

    void remove(TrackingMessage message);

    /**
     * Every kept message, oldest first.
     */
    List<TrackingMessage> load();
}
