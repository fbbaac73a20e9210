package contentserver;

import com.google.gson.JsonObject;

import java.util.Map;

/** The content server's answers for the online home and browsing: the app config. */
final class HomeRoutes {

    static Object route(ContentServer s, String path, Map<String, String> query, JsonObject body) {
        if (path.equals("/v1/config")) {
            return s.catalogue.getAsJsonObject("config").deepCopy();
        }
        return null;
    }
}
