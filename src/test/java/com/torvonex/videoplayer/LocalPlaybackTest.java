/*
 * Drives local playback end to end. It writes a WAV header under a video's name in a media folder,
 * taps through the list to the player screen and reads the audio codec report from the recorded
 * analytics events. Each play call clears the events first, so report sees only that run, and the
 * tests wait by polling or by idling the looper before checking.
 */
package com.torvonex.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvonex.videoplayer.ad.ActivityMediaList;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import testing.Launcher;
import testing.Server;
import unnamed.DecoderInfo;

@RunWith(RobolectricTestRunner.class)
public class LocalPlaybackTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The same list the analytics instance appends to, so clearing it in play also clears what
     * report reads.
     */
    private final List<Pair<String, Bundle>> sent = FirebaseAnalytics.getInstance(null).events;

    /** A WAV header whose one audio stream has the format tag (1 PCM, 0x2000 AC3). */
    static void wav(File file, int formatTag) throws IOException {
        wav(file, formatTag, 0);
    }

    /** The same, saying that its data lasts the seconds given. */
    public static void wav(File file, int formatTag, int seconds) throws IOException {
        // 44 little-endian bytes: RIFF and fmt chunks for one channel at 8000 Hz and 16 bits
        // (16000 bytes a second), then a data chunk whose size is seconds times 16000, with no
        // samples after it; 3 seconds give 48000.
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) formatTag).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(seconds * 16000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }

    /** Taps the folder, then its first video, and starts the screen the list's intent resolves to. */
    public static ActivityController<?> play(File root) throws Exception {
        FirebaseAnalytics.getInstance(null).events.clear();
        ActivityController<ActivityMediaList> launcher = Launcher.open(root);
        ActivityMediaList list = launcher.get();
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Lets the folder's contents load before the second tap picks its first video.
        ShadowLooper.idleMainLooper();
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Intent view = shadowOf(list).getNextStartedActivity();
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(ActivityScreen.class.getName(), screen.activityInfo.name);
        // The list is torn down before the player starts, so only the player screen runs.
        launcher.pause().stop().destroy();
        ActivityController<ActivityScreen> player = Robolectric.buildActivity(ActivityScreen.class, view).setup();
        // the screen's recommendations have come (or failed) before the test goes on
        RecyclerView cards = player.get().findViewById(R.id.recycler_view);
        Server.await(() -> cards.getChildCount() > 0 || player.get().findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        return player;
    }

    /** The audio codec report the app's analytics sent, as codec and value. */
    private String report() {
        // Scans a copy, so events appended while it runs don't disturb the loop; the first codec
        // event wins, and null means none was sent.
        for (Pair<String, Bundle> e : new ArrayList<>(sent)) {
            if (e.first.equals("checkAudioCodec")) return e.second.get("codec") + " " + e.second.get("value");
        }
        return null;
    }

    @Test
    public void aTappedVideoOpensTheLocalPlayerWhichReportsAnAudioCodecItCannotDecode() throws Exception {
        File root = Launcher.mediaRoot(tmp.getRoot(), 1);
        wav(new File(root, "Folder 1/clip1.mp4"), 0x2000);
        ActivityController<?> screen = play(root);
        assertEquals("clip1.mp4", ((TextView) screen.get().findViewById(R.id.title)).getText().toString());
        Server.await(() -> report() != null);
        // The AC3 track reports value 1, and the next assert shows its decoder is not
        // ffmpeg-supported; the PCM track in the next test reports 0.
        assertEquals("ac3 1", report());
        // the decoders the player knows are kept, with their support
        assertFalse(DecoderInfo.getById(unnamed.Decoder.AC3.codecId).ffmpegSupported);
        assertTrue(DecoderInfo.getById(unnamed.Decoder.PCM_S16LE.codecId).ffmpegSupported);
        screen.pause().stop().destroy();
    }

    @Test
    public void aDecodableTrackIsReportedAsSupportedAndAFileWithoutStreamsIsNot() throws Exception {
        File root = Launcher.mediaRoot(tmp.getRoot(), 2);
        wav(new File(root, "Folder 1/clip1.mp4"), 1);
        play(root);
        Server.await(() -> report() != null);
        assertEquals("pcm_s16le 0", report());
        // With clip1 deleted, the second play runs on what remains in the media root, after play
        // has cleared the earlier report.
        new File(root, "Folder 1/clip1.mp4").delete();
        play(root);
        // Waiting and then draining the main looper give a late report time to arrive before
        // asserting that none came.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(null, report());
    }
}
