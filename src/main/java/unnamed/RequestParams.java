/*
 * Collects query parameters in a map, dropping any pair whose name or value is null or empty, and
 * returns itself so calls chain.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class RequestParams {
    public Map<String, String> params = new HashMap<>();

    public final RequestParams addParam(String name, String value) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            params.put(name, value);
        }
        return this;
    }
}
