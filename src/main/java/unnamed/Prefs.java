package unnamed;

import android.os.Environment;

import com.torvonex.app.MXApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings of the local media list.
 */
public final class Prefs {

    /** The folders scanned for videos, as a JSON object of path to enabled flag. */
    public static final String KEY_SCAN_ROOTS = "scan_roots";

    /**
     * The scan roots and whether each is enabled; the external storage when none is set.
     */
    public static Map<String, Boolean> scanRoots() {
        Map<String, Boolean> roots = new LinkedHashMap<String, Boolean>();
        String value = MXApplication.preferences.getString(KEY_SCAN_ROOTS, null);
        if (value == null) {
            roots.put(Environment.getExternalStorageDirectory().getPath(), true);
            return roots;
        }
        try {
            JSONObject json = new JSONObject(value);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String path = keys.next();
                roots.put(path, json.optBoolean(path));
            }
        } catch (JSONException e) {
            Logger.report(e);
        }
        return roots;
    }
}
