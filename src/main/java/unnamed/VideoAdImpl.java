/*
 * Builds one video ad entry from its JSON object, reading all four fields once in the constructor.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoAdImpl implements VideoAd {
    private final String baseUrl;
    private final boolean enabled;

    final String name;
    private final boolean needParameter;

    /**
     * name and baseUrl are required, and a missing one throws JSONException. enable counts as on
     * only when it is the string "1", and needParameter defaults to false.
     */
    public VideoAdImpl(JSONObject jsonObject) throws JSONException {
        this.name = jsonObject.getString("name");
        this.baseUrl = jsonObject.getString("baseUrl");
        this.enabled = "1".equals(jsonObject.optString("enable"));
        this.needParameter = jsonObject.optBoolean("needParameter", false);
    }

    @Override
    public final String getBaseUrl() {
        return this.baseUrl;
    }

    @Override
    public final boolean isNeedParameter() {
        return this.needParameter;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
