/*
 * Holds the video roll settings read from a root JSON object: a master enabled switch and the
 * video ads keyed by name. parse resets both first, so JSON without an enabled videoRoll section
 * leaves the config disabled and empty.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoRollConfig {
    public Map<String, VideoAd> ads = new HashMap<>();
    /**
     * A fixed ad with a null URL and both flags false. parse never puts it into ads.
     */
    public VideoAd emptyAd = new VideoAd() {
        @Override
        public final String getBaseUrl() {
            return null;
        }

        @Override
        public final boolean isNeedParameter() {
            return false;
        }

        @Override
        public final boolean isEnabled() {
            return false;
        }
    };
    public boolean enabled;

    public final void parse(JSONObject rootJson) {
        this.ads.clear();
        this.enabled = false;
        JSONObject jsonObject = rootJson.optJSONObject("videoRoll");
        // Only the string "1" under enable turns the roll on. With it on, a missing or empty ads
        // array still leaves enabled true with no ads.
        if (jsonObject != null && "1".equals(jsonObject.optString("enable"))) {
            this.enabled = true;
            JSONArray jsonArray = jsonObject.optJSONArray("ads");
            if (jsonArray != null && jsonArray.length() != 0) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject adJson = jsonArray.getJSONObject(i);
                        VideoAdImpl videoAdImpl = new VideoAdImpl(adJson);
                        // An entry with a repeated name replaces the earlier one. An entry lacking
                        // name or baseUrl throws, is logged and skipped, and the loop goes on.
                        this.ads.put(videoAdImpl.name, videoAdImpl);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            }
        }
    }
}
