/*
 * Content server stand-in, details of albums, playlists, artists, publishers and songs: the detail answer
 * gets, as its first related card, the resource's own videos (the catalogue's "videos" list, or
 * the resources that name it as publisher, artist, singer or album), and of the cards it is in only
 * those without publishers, artists and channels; it and its profile are of the kind asked for (a
 * channel's page is a publisher page). Asked for with the music
 * being played ("current_music"), an album's or playlist's detail is that video's, with the
 * album's or playlist's videos as its "Play Queue".
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DetailMusicRoutes {

    static Object route(ContentServer s, String path, Map<String, String> query, JsonObject body) {
        Matcher m = Pattern.compile("/v1/detail/(music_album|music_playlist|music_artist|publisher|music_video)/([^/]+)").matcher(path);
        if (!m.matches()) return null;
        String id = m.group(2);
        JsonObject detail = s.detail(id);
        if (detail == null) return null;
        JsonArray videos = new JsonArray();
        JsonObject source = s.resources.get(id);
        if (source.has("videos")) {
            for (JsonElement video : source.getAsJsonArray("videos")) videos.add(s.expand(video.getAsString(), true));
        } else {
            for (Map.Entry<String, JsonObject> e : s.resources.entrySet()) {
                if (namesIt(e.getValue(), id)) videos.add(s.expand(e.getKey(), true));
            }
        }
        String current = query.get("current_music");
        if (current != null && s.resources.containsKey(current) && (m.group(1).equals("music_album") || m.group(1).equals("music_playlist"))) {
            JsonObject played = s.detail(current);
            played.add("relatedCards", single(card(id + "_queue", "Play Queue", videos)));
            return played;
        }
        // a details page lists what can be played or opened as a list: its own videos first, then
        // the cards it is in that hold only videos, shows, seasons, albums and playlists
        JsonArray related = new JsonArray();
        if (videos.size() > 0) related.add(card(id + "_videos", source.get("name").getAsString(), videos));
        for (JsonElement card : detail.getAsJsonArray("relatedCards")) {
            boolean playable = true;
            for (JsonElement r : card.getAsJsonObject().getAsJsonArray("resources")) {
                String type = r.getAsJsonObject().get("type").getAsString();
                playable &= !type.equals("publisher") && !type.equals("music_artist") && !type.equals("channel");
            }
            if (playable) related.add(card);
        }
        detail.add("relatedCards", related);
        detail.addProperty("type", m.group(1));
        detail.getAsJsonObject("profile").addProperty("type", m.group(1));
        return detail;
    }

    private static JsonObject card(String id, String name, JsonArray videos) {
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("name", name);
        card.addProperty("type", "card_normal");
        card.add("resources", videos);
        return card;
    }

    private static boolean namesIt(JsonObject resource, String id) {
        for (String key : new String[]{"publisher", "artist", "singers", "album"}) {
            JsonElement value = resource.get(key);
            if (value == null) continue;
            for (JsonElement e : value.isJsonArray() ? value.getAsJsonArray() : single(value)) {
                if (id.equals(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString())) return true;
            }
        }
        return false;
    }

    private static JsonArray single(JsonElement value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }
}
