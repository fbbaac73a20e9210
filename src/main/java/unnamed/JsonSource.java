/*
 * Anything that can render itself as a JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonSource {
    JSONObject toJson();
}
