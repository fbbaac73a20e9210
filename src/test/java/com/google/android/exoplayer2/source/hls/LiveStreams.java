package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

/** The manifest ExoPlayer gives for a live HLS playlist (its constructor is package-private). */
public final class LiveStreams {

    /** A live playlist whose first segment starts at startMs (EXT-X-PROGRAM-DATE-TIME), or has no date. */
    public static HlsManifest manifest(Long startMs) throws Exception {
        String playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:1\n"
                + (startMs == null ? "" : "#EXT-X-PROGRAM-DATE-TIME:" + Instant.ofEpochMilli(startMs) + "\n")
                + "#EXTINF:10.0,\nsegment1.ts\n";
        HlsMediaPlaylist media = (HlsMediaPlaylist) new HlsPlaylistParser().parse(Uri.parse("https://media.example/live.m3u8"),
                new ByteArrayInputStream(playlist.getBytes(StandardCharsets.UTF_8)));
        return new HlsManifest(null, media);
    }
}
