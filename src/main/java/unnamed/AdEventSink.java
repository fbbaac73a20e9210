package unnamed;

import org.json.JSONObject;

public interface AdEventSink {
    /**
     * Events and errors go through separate calls, each tagged by a type string.
     */
    void sendEvent(String type, JSONObject eventData);
    void sendError(String type, JSONObject errorData);
}
