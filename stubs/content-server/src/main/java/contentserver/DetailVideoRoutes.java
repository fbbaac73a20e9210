/*
 * Part of the content server stand-in: the details of TV shows, seasons and episodes, whose
 * related cards carry the show's seasons with their episodes page by page ("Episodes"), and the
 * pages of one season.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DetailVideoRoutes {

    /** Episodes in one page of a season. */
    static final int SEASON_PAGE_SIZE = 2;

    private static final Pattern DETAIL = Pattern.compile("/v1/detail/(tv_show|tv_season|tv_episode)/([^/]+)");

    private static final Pattern SEASON = Pattern.compile("/v1/season/([^/]+)");

    static Object route(ContentServer s, String path, Map<String, String> query, JsonObject body) {
        Matcher m;
        if ((m = SEASON.matcher(path)).matches()) {
            int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 0;
            return s.resources.containsKey(m.group(1)) ? season(s, m.group(1), page) : null;
        }
        if (!(m = DETAIL.matcher(path)).matches() || !s.resources.containsKey(m.group(2))) {
            return null;
        }
        JsonObject resource = s.resources.get(m.group(2));
        String showId = m.group(1).equals("tv_show") ? m.group(2) : resource.get("tvShow").getAsString();
        List<String> episodes = episodes(s, showId, null);
        if (episodes.isEmpty()) {
            return null;
        }
        // the episode shown: the one asked for, else the season's or the show's first one
        String current = m.group(1).equals("tv_episode") ? m.group(2)
                : episodes(s, showId, m.group(1).equals("tv_season") ? m.group(2) : null).get(0);
        JsonObject detail = new JsonObject();
        detail.addProperty("id", m.group(2));
        detail.addProperty("type", m.group(1));
        JsonObject profile = s.expand(m.group(1).equals("tv_season") ? current : m.group(2), true);
        if (m.group(1).equals("tv_show")) {
            profile.addProperty("albumCount", seasons(s, showId).size());
            profile.addProperty("videoCount", episodes.size());
            detail.add("redirectVideo", s.expand(current, true));
        }
        detail.add("profile", profile);
        JsonObject flow = new JsonObject();
        flow.addProperty("id", "episodes_" + showId);
        flow.addProperty("name", "Episodes");
        flow.addProperty("type", "container_season_info");
        // each season at the page of the current episode; seasons before it at their last page
        JsonArray seasons = new JsonArray();
        boolean before = true;
        for (String seasonId : seasons(s, showId)) {
            List<String> ids = episodes(s, showId, seasonId);
            int index = ids.indexOf(current);
            before &= index < 0;
            int page = index >= 0 ? index / SEASON_PAGE_SIZE : before ? (ids.size() - 1) / SEASON_PAGE_SIZE : 0;
            seasons.add(season(s, seasonId, Math.max(page, 0)));
        }
        flow.add("resources", seasons);
        JsonArray related = new JsonArray();
        related.add(flow);
        detail.add("relatedCards", related);
        return detail;
    }

    /** A page of a season's episodes, with the URLs of the pages before ("last") and after ("next"). */
    private static JsonObject season(ContentServer s, String seasonId, int page) {
        JsonObject season = s.resources.get(seasonId);
        List<String> ids = episodes(s, season.get("tvShow").getAsString(), seasonId);
        String url = "https://api.videoapp.example/v1/season/" + seasonId;
        JsonObject flow = new JsonObject();
        flow.addProperty("id", seasonId);
        flow.addProperty("name", season.get("name").getAsString());
        flow.addProperty("type", "container_season_info");
        flow.addProperty("sequence", ids.isEmpty() ? 0 : s.resources.get(ids.get(0)).get("seasonNum").getAsInt());
        flow.addProperty("refreshUrl", url + "?page=" + page);
        if (page > 0) flow.addProperty("last", url + "?page=" + (page - 1));
        if ((page + 1) * SEASON_PAGE_SIZE < ids.size()) flow.addProperty("next", url + "?page=" + (page + 1));
        JsonArray items = new JsonArray();
        for (int i = page * SEASON_PAGE_SIZE; i < Math.min(ids.size(), (page + 1) * SEASON_PAGE_SIZE); i++) {
            items.add(s.expand(ids.get(i), true));
        }
        flow.add("resources", items);
        return flow;
    }

    private static List<String> seasons(ContentServer s, String showId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject r : s.resources.values()) {
            if (r.get("type").getAsString().equals("tv_season") && showId.equals(string(r, "tvShow"))) ids.add(r.get("id").getAsString());
        }
        ids.sort((a, b) -> Integer.compare(number(s, a), number(s, b)));
        return ids;
    }

    private static int number(ContentServer s, String seasonId) {
        List<String> ids = episodes(s, s.resources.get(seasonId).get("tvShow").getAsString(), seasonId);
        return ids.isEmpty() ? 0 : s.resources.get(ids.get(0)).get("seasonNum").getAsInt();
    }

    /** The episodes of a show (or of one of its seasons) in season and episode order. */
    private static List<String> episodes(ContentServer s, String showId, String seasonId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : s.resources.values()) {
            if (r.get("type").getAsString().equals("tv_episode") && showId.equals(string(r, "tvShow"))
                    && (seasonId == null || seasonId.equals(string(r, "season")))) list.add(r);
        }
        list.sort((a, b) -> a.get("seasonNum").getAsInt() != b.get("seasonNum").getAsInt()
                ? Integer.compare(a.get("seasonNum").getAsInt(), b.get("seasonNum").getAsInt())
                : Integer.compare(a.get("episodeNum").getAsInt(), b.get("episodeNum").getAsInt()));
        List<String> ids = new ArrayList<>();
        for (JsonElement r : list) ids.add(r.getAsJsonObject().get("id").getAsString());
        return ids;
    }

    private static String string(JsonObject r, String key) {
        return r.has(key) ? r.get(key).getAsString() : null;
    }
}
