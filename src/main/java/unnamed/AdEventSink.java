package unnamed;

import org.json.JSONObject;

public interface AdEventSink {
    /**
     * Clicks and impressions go through separate calls, each tagged by the ad's placement id.
     */
    void onAdClick(String type, JSONObject eventData);
    void onAdImpression(String type, JSONObject eventData);
}
