package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * The value as a string, or null when the key is missing or null.
     */
    public static String getString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    /**
     * 0 when the key is missing or not a number.
     */
    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }

    /**
     * Appends the strings of the array under key; a missing array adds nothing.
     */
    public static void fillStringList(List<String> list, JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
    }
}
