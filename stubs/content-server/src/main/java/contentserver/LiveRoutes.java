/*
 * Live TV endpoints of the content server stand-in: the channel list, a channel's schedule
 * whose programmes are laid out from the server's clock, so that one is always on air, and the
 * channel's stream, dated by the same clock.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LiveRoutes {

    static Object route(ContentServer s, String path, Map<String, String> query, JsonObject body) {
        Matcher m;
        if (path.equals("/v1/paging/live_channels/all")) {
            List<String> ids = new ArrayList<>();
            for (JsonObject resource : s.resources.values()) {
                if (resource.get("type").getAsString().equals("tv_channel")) ids.add(resource.get("id").getAsString());
            }
            int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 0;
            return s.pageOf("live_channels", "Live TV", "card_livetv", null, ids, page, "https://api.example/v1/paging/live_channels/all");
        } else if ((m = Pattern.compile("/v1/detail/tv_channel/([^/]+)").matcher(path)).matches()) {
            return schedule(s, m.group(1), System.currentTimeMillis());
        } else if ((m = Pattern.compile("/live/([^/]+)\\.m3u8").matcher(path)).matches() && s.resources.containsKey(m.group(1))) {
            return stream(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/live/silence.mp3")) {
            return silence();
        }
        return null;
    }

    /**
     * A channel's stream as it is on air from now: an hour of ten-second segments, the first
     * dated now (EXT-X-PROGRAM-DATE-TIME), by which the player places itself in the schedule.
     */
    static String stream(long now) {
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-PROGRAM-DATE-TIME:")
                .append(Instant.ofEpochMilli(now)).append('\n');
        for (int i = 0; i < 360; i++) playlist.append("#EXTINF:10.0,\nsilence.mp3\n");
        return playlist.append("#EXT-X-ENDLIST\n").toString();
    }

    /** Ten seconds of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz stereo: 417 bytes, 1152 samples each). */
    static byte[] silence() {
        byte[] frames = new byte[383 * 417];
        for (int i = 0; i < frames.length; i += 417) {
            frames[i] = (byte) 0xFF;
            frames[i + 1] = (byte) 0xFB;
            frames[i + 2] = (byte) 0x90;
        }
        return frames;
    }

    /**
     * The channel and its programmes from yesterday's local midnight to tomorrow's end: each day
     * runs through the channel's programme list in turn from midnight, the last one cut at the
     * next midnight.
     */
    static JsonObject schedule(ContentServer s, String channelId, long now) {
        JsonObject profile = s.expand(channelId, false);
        JsonObject schedules = s.catalogue.getAsJsonObject("liveSchedules");
        if (profile == null || !schedules.has(channelId)) return null;
        JsonArray templates = schedules.getAsJsonArray(channelId);
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(now), zone);
        JsonArray programs = new JsonArray();
        for (LocalDate day = today.minusDays(1); !day.isAfter(today.plusDays(1)); day = day.plusDays(1)) {
            long start = day.atStartOfDay(zone).toInstant().toEpochMilli();
            long dayEnd = day.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
            for (int i = 0; start < dayEnd; i = (i + 1) % templates.size()) {
                JsonObject program = templates.get(i).getAsJsonObject().deepCopy();
                long stop = Math.min(dayEnd, start + program.remove("minutes").getAsLong() * 60_000L);
                program.addProperty("id", channelId + "_" + start);
                program.addProperty("type", "tv_program");
                program.addProperty("startTime", start);
                program.addProperty("stopTime", stop);
                programs.add(program);
                start = stop;
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("profile", profile);
        reply.add("programs", programs);
        return reply;
    }
}
