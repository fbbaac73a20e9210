/*
 * Turns one JSON ad entry into an AdSpec. DEFAULT reads the "type" and "id" strings; if either
 * read throws, it logs the exception and returns null.
 */
package unnamed;

import org.json.JSONObject;

public interface AdConfigParser {

    static final AdConfigParser DEFAULT = new AdConfigParser() {

        @Override
        public final AdSpec parse(JSONObject config) {
            AdSpec spec = null;
            try {
                String type = config.getString("type");
                String adId = config.getString("id");
                spec = new AdSpec(type, adId);
            } catch (Exception e) {
                Logger.log(e);
            }
            return spec;
        }
    };

    AdSpec parse(JSONObject config);

}
