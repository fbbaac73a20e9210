/*
 * Plays a local video that has a matching .srt file beside it and checks the subtitle view over
 * time, driving playback by advancing Robolectric's main looper clock. The first click opens
 * Folder 1 and the second opens its video, which starts ActivityScreen from the intent the list
 * fires.
 */
package com.torvonex.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.ActivityMediaList;
import com.torvonex.videoplayer.ad.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testing.Launcher;
import testing.SubtitleFiles;

@RunWith(RobolectricTestRunner.class)
public class SubtitlePlaybackTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call moves the clock on from where the last one stopped, so waits add up: after 1000,
     * 2500, 3500 and 4500 ms the test expects Hello, nothing, World and nothing.
     */
    private static String shownAfter(TextView view, int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        return view.getText().toString();
    }

    @Test
    public void theLocalPlayerShowsTheLineOfTheVideosSubtitleAtThePlaybackPosition() throws Exception {
        File root = Launcher.mediaRoot(tmp.getRoot(), 1);
        // The file has two cues, Hello from 0.5 s to 2 s and an italic World from 3 s to 4 s, with
        // a gap between them.
        SubtitleFiles.write(new File(root, "Folder 1/clip1.srt"),
                "1\n00:00:00,500 --> 00:00:02,000\nHello\n\n2\n00:00:03,000 --> 00:00:04,000\n<i>World</i>\n".getBytes("UTF-8"));
        ActivityMediaList list = Launcher.open(root).get();
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // The folder's file list is only in place after the looper runs, so the second click would
        // otherwise hit the folder list again.
        ShadowLooper.idleMainLooper();
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
        ActivityScreen screen = Robolectric.buildActivity(ActivityScreen.class, shadowOf(list).getNextStartedActivity()).setup().get();

        TextView subtitle = screen.findViewById(R.id.subtitle);
        // At time zero no cue has started, so the view is empty.
        assertEquals("", subtitle.getText().toString());
        assertEquals("Hello", shownAfter(subtitle, 1000));
        assertEquals("", shownAfter(subtitle, 1500));
        // The cue's <i> tags are dropped, leaving only the text.
        assertEquals("World", shownAfter(subtitle, 1000));
        assertEquals("", shownAfter(subtitle, 1000));
    }
}
