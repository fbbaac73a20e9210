package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The player's endpoints: the media files that the catalogue's playInfo URIs name, and the seek
 * thumbnail sprites that its seekThumbnail entries name.
 */
final class PlayerRoutes {
    private PlayerRoutes() {
    }

    static Object route(ContentServer s, String path, Map<String, String> query, JsonObject body) throws IOException {
        if (path.equals("/v3/trigger/localwatch/videos")) {
            return recommend(s, query.containsKey("duration") ? Long.parseLong(query.get("duration")) : 0);
        }
        if (path.startsWith("/thumbs/") && path.endsWith(".png")) {
            JsonObject resource = s.resources.get(path.substring(8, path.length() - 4));
            return resource == null || !resource.has("seekThumbnail") ? null : sprite(resource.getAsJsonObject("seekThumbnail"));
        }
        if (!path.startsWith("/media/") || path.contains("..")) {
            return null;
        }
        try (InputStream in = PlayerRoutes.class.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * The sprite that a seekThumbnail entry describes: its tiles row by row, column to a row, each
     * width by height px and of its own grey, lighter with each later interval.
     */
    private static byte[] sprite(JsonObject thumbs) throws IOException {
        int total = thumbs.get("total").getAsInt(), column = thumbs.get("column").getAsInt();
        int width = thumbs.get("width").getAsInt(), height = thumbs.get("height").getAsInt();
        BufferedImage image = new BufferedImage(width * column, height * thumbs.get("row").getAsInt(), BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < total; i++) {
            int grey = 255 * (i + 1) / total;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    image.setRGB(i % column * width + x, i / column * height + y, grey * 0x010101);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The recommendations for a local video: the catalogue's playable videos, those nearest in
     * length to the local one (duration in ms) first, four at most.
     */
    private static JsonObject recommend(ContentServer s, long durationMs) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject resource : s.resources.values()) {
            if (resource.has("playInfo") && resource.has("duration")) videos.add(resource);
        }
        videos.sort(Comparator.comparingLong(v -> Math.abs(v.get("duration").getAsLong() * 1000 - durationMs)));
        JsonArray items = new JsonArray();
        for (JsonObject video : videos.subList(0, Math.min(4, videos.size()))) {
            items.add(s.expand(video.get("id").getAsString(), true));
        }
        JsonObject flow = new JsonObject();
        flow.addProperty("id", "localwatch");
        flow.addProperty("name", "Recommended");
        flow.addProperty("type", "card_normal");
        flow.add("resources", items);
        return flow;
    }
}
