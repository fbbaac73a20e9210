package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

/** The content server's answers for the online home and browsing: the app config, search result sections. */
final class HomeRoutes {

    static Object route(ContentServer s, String path, Map<String, String> query, JsonObject body) {
        if (path.equals("/v1/config")) {
            return s.catalogue.getAsJsonObject("config").deepCopy();
        } else if (path.equals("/v1/search/sections")) {
            return searchSections(s, query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT));
        }
        return null;
    }

    /** One section per card holding resources whose name contains the keyword (any case). */
    private static JsonObject searchSections(ContentServer s, String keyword) {
        JsonArray sections = new JsonArray();
        for (JsonObject card : s.cards.values()) {
            JsonArray found = new JsonArray();
            for (JsonElement id : card.getAsJsonArray("resources")) {
                JsonObject resource = s.expand(id.getAsString(), true);
                if (resource != null && resource.has("name") && !keyword.isEmpty()
                        && resource.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(resource);
                }
            }
            if (found.size() > 0) {
                JsonObject section = new JsonObject();
                section.addProperty("id", "search_" + card.get("id").getAsString());
                section.addProperty("name", card.get("name").getAsString());
                section.addProperty("type", "card_normal");
                section.add("resources", found);
                sections.add(section);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", "search");
        reply.addProperty("name", keyword);
        reply.addProperty("type", "card_normal");
        reply.add("resources", sections);
        return reply;
    }
}
