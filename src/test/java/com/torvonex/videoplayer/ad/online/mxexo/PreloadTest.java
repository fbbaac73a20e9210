/*
 * Checks the preloading of the card's queue into the playback cache and the reuse of that cache on
 * a later play. The @Before method clears the static preload manager and cache, so each test
 * starts as on a first launch. cached() finds a stream's cache file by hashing the stream URL plus
 * a suffix. reported() scans the recorded analytics events for a failure.
 */
package com.torvonex.videoplayer.ad.online.mxexo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Environment;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import testing.Players;
import testing.Server;
import unnamed.CacheConfig;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp")
public class PreloadTest {
    @Rule public Server server = new Server();

    /**
     * The stream that the cache files are looked up by; cached() appends a part suffix before
     * hashing.
     */
    static final String CHIME = "https://media.example/media/clip_chime.wav";

    private static File cached(String part) {
        String path = CacheConfig.playbackCache.getFilePath(CacheConfig.hashKey(CHIME + part));
        // A null path means that no file for that key is in the cache.
        return path == null ? null : new File(path);
    }

    private static boolean reported(String name, String videoId) {
        // Iterates a copy, so events added on another thread while scanning cannot disturb the
        // loop.
        for (Pair<String, Bundle> e : new ArrayList<>(FirebaseAnalytics.getInstance(null).events)) {
            if (e.first.equals(name) && videoId.equals(e.second.get("videoID"))) return true;
        }
        return false;
    }

    /** A device with room on its storage, whose app starts afresh (no cache made yet). */
    @Before
    public void storageHasRoom() {
        // Gives external storage 1000 blocks, all free and available, so the cache has room to
        // write.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        if (ExoPlayerFragmentBase.preloadManager != null) {
            // Unregistering first stops a manager left from an earlier test from getting this
            // test's events.
            EventBus.getDefault().unregister(ExoPlayerFragmentBase.preloadManager);
            ExoPlayerFragmentBase.preloadManager = null;
        }
        CacheConfig.playbackCache = null;
    }

    @Test
    public void theQueueBelowThePlayerIsPreloadedAfterPlaybackAndPlaysFromTheCache() throws Exception {
        ResourceFlow card = Players.card("card_player");
        ActivityController<ExoPlayerActivity> screen = Players.open(card, 1);
        Players.await(() -> screen.get().getPlayerFragment() != null);
        // nothing is preloaded while a video plays
        Thread.sleep(300);
        assertNull(cached("-first"));
        // Taking the activity down stops playback, which is what lets preloading begin.
        screen.pause().stop().destroy();

        // once it stops, the queue's items are fetched one by one: the missing stream fails and is
        // reported, a short one is kept whole in the cache behind its range header
        Players.await(() -> cached("-first") != null);
        assertTrue(reported("exoPreloadFail", "clip_run"));
        assertEquals(8044 + 48, cached("-first").length());

        // a second play finds them there
        cached("-first").setLastModified(0);
        // Item 3 is the 1000 ms clip whose first part was preloaded.
        ActivityController<ExoPlayerActivity> again = Players.open(card, 3);
        Players.await(() -> again.get().getPlayerFragment() != null && again.get().getPlayerFragment().getDuration() == 1000);
        assertNull(again.get().getPlayerFragment().getError());
        assertTrue(cached("-first").lastModified() > 0);
        again.pause().stop().destroy();
    }
}
