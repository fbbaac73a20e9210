package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The content server's answers for the online home and browsing: the app config, hot searches, search result sections. */
final class HomeRoutes {

    /** What a search section's cards bind (the app's FlowBinderRegistry): videos, shows, seasons, publishers, music. */
    private static final Set<String> SEARCHABLE = Set.of("short_video", "movie_video", "tv_episode", "music_video",
            "tv_show", "tv_season", "publisher", "music_artist", "singer", "music_album", "music_playlist");

    static Object route(ContentServer s, String path, Map<String, String> query, JsonObject body) {
        if (path.equals("/v1/config")) {
            return s.catalogue.getAsJsonObject("config").deepCopy();
        } else if (path.equals("/v1/search/hot")) {
            return hotSearches(s);
        } else if (path.equals("/v1/search/sections")) {
            return searchSections(s, query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT));
        } else if (path.startsWith("/v3/tagres/tag/")) {
            return tagResources(s, path.substring(15), query.getOrDefault("word", ""), query.get("nextToken"));
        }
        return null;
    }

    /**
     * A page of the resources the catalogue files under a tag, in its style; "next" names the next page.
     * Only a tag that a tag list of the resource type asked for lists has a page.
     */
    private static JsonObject tagResources(ContentServer s, String resourceType, String tagId, String nextToken) {
        JsonObject tag = s.catalogue.getAsJsonObject("tagResources").getAsJsonObject(tagId);
        if (tag == null || !listed(s, resourceType, tagId)) return null;
        List<String> ids = new ArrayList<>();
        for (JsonElement id : tag.getAsJsonArray("resources")) ids.add(id.getAsString());
        int page = nextToken == null ? 0 : Integer.parseInt(nextToken);
        JsonObject flow = s.pageOf(tagId, tagId, "card_normal", tag.get("style").getAsString(), ids, page, "");
        if (flow.has("next")) flow.addProperty("next", String.valueOf(page + 1));
        return flow;
    }

    private static boolean listed(ContentServer s, String resourceType, String tagId) {
        for (JsonObject list : s.resources.values()) {
            if (list.has("resourceType") && list.get("resourceType").getAsString().equals(resourceType)) {
                for (JsonElement tag : list.getAsJsonArray("resources")) {
                    if (tag.getAsJsonObject().get("id").getAsString().equals(tagId)) return true;
                }
            }
        }
        return false;
    }

    /** The names of the five most viewed resources, most viewed first; each attaches its id. */
    private static JsonObject hotSearches(ContentServer s) {
        List<JsonObject> viewed = new ArrayList<>();
        for (JsonObject resource : s.resources.values()) if (resource.has("viewCount")) viewed.add(resource);
        viewed.sort((a, b) -> b.get("viewCount").getAsInt() - a.get("viewCount").getAsInt());
        JsonArray items = new JsonArray();
        for (JsonObject resource : viewed.subList(0, Math.min(5, viewed.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("text", resource.get("name").getAsString());
            item.addProperty("attach", resource.get("id").getAsString());
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", "hot_search");
        reply.addProperty("name", "Hot searches");
        reply.add("resources", items);
        return reply;
    }

    /** One section per card holding resources a section can show whose name contains the keyword (any case). */
    private static JsonObject searchSections(ContentServer s, String keyword) {
        JsonArray sections = new JsonArray();
        for (JsonObject card : s.cards.values()) {
            JsonArray found = new JsonArray();
            for (JsonElement id : card.getAsJsonArray("resources")) {
                JsonObject resource = s.expand(id.getAsString(), true);
                if (resource != null && resource.has("name") && !keyword.isEmpty() && SEARCHABLE.contains(resource.get("type").getAsString())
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
