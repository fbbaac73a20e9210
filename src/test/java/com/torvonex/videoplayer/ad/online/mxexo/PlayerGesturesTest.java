/*
 * Touch gestures on the player surface and the network lock are checked on a paused, prepared
 * player. openPaused() opens item 1 of the card, waits until the mini time bar has the 12000 ms
 * duration, then pauses. Each test calls it first because it sets the activity and player fields.
 * swipe() builds a full touch gesture from fractions of a view's size, so that horizontal swipes
 * seek, vertical swipes on the right change the volume and vertical swipes on the left change the
 * brightness.
 */
package com.torvonex.videoplayer.ad.online.mxexo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ui.CustomTimeBar;
import com.torvonex.videoplayer.ad.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import testing.Players;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp")
public class PlayerGesturesTest {
    @Rule public Server server = new Server();
    private ActivityController<ExoPlayerActivity> screen;
    /**
     * Set by openPaused(); null until it runs.
     */
    private ExoPlayerActivity activity;
    private ExoPlayerFragmentBase player;

    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    private void openPaused() throws Exception {
        screen = Players.open(Players.card("card_player"), 1);
        activity = screen.get();
        Players.await(() -> activity.getPlayerFragment() != null);
        player = activity.getPlayerFragment();
        CustomTimeBar bar = activity.findViewById(R.id.exo_mini_time_bar);
        // Waiting on the bar instead of the player makes sure the controls have the duration
        // before any gesture is sent.
        Players.await(() -> bar.getDuration() == 12000);
        activity.findViewById(R.id.exo_pause).performClick();
    }

    /** A finger put down at (x0, y0) of the view's size, moved to (x1, y1) in ten steps, lifted. */
    private static void swipe(View view, float x0, float y0, float x1, float y1) {
        // The arguments are fractions, so 0.5 of a 640 px wide view is x = 320 px.
        float w = view.getWidth(), h = view.getHeight();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
        for (int i = 1; i <= 10; i++) {
            // Linear steps: for x0 = 0.1 and x1 = 0.6, step 5 is at (0.1 + 0.5 * 5 / 10) * w =
            // 0.35 * w.
            float x = (x0 + (x1 - x0) * i / 10) * w, y = (y0 + (y1 - y0) * i / 10) * h;
            // Event times are 10 ms apart and the lift comes at t + 120, so the swipe takes 120
            // ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
    }

    @Test
    public void swipesSeekAcrossAndSetBrightnessOnTheLeftAndVolumeOnTheRight() throws Exception {
        openPaused();
        View surface = activity.findViewById(R.id.player_view);
        long at = player.getPosition();
        // a full screen-width swipe covers the whole 12 s clip
        swipe(surface, 0.1f, 0.5f, 0.6f, 0.5f);
        // The seek is 12000 ms times the swiped pixels over the display width in pixels; if both
        // the surface and the display were 640 px wide, 320 px would seek 6000 ms.
        long expected = at + (long) (12000f * (int) (surface.getWidth() * 0.5f) / activity.getResources().getDisplayMetrics().widthPixels);
        // A 20 ms tolerance absorbs rounding in the pixel-to-time step.
        Players.await(() -> Math.abs(player.getPosition() - expected) < 20);
        // A seek swipe leaves the player paused.
        assertFalse(player.getPlayWhenReady());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // An upward swipe at 80% of the width, from 90% to 10% of the height, counts as a volume
        // gesture.
        swipe(surface, 0.8f, 0.9f, 0.8f, 0.1f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        // The volume gesture does not show the seek overlay that double taps use.
        assertEquals(View.GONE, activity.findViewById(R.id.overlay).getVisibility());

        swipe(surface, 0.2f, 0.1f, 0.2f, 0.9f);
        // A full downward swipe on the left takes the window brightness down to 0.
        assertEquals(0f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void losingTheNetworkLocksThePlayerUntilTheLockIsTapped() throws Exception {
        openPaused();
        activity.findViewById(R.id.exo_play).performClick();
        assertTrue(player.getPlayWhenReady());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network plus the connectivity broadcast is how the app is told that the
        // device went offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Players.await(() -> !player.getPlayWhenReady());
        View lock = activity.findViewById(R.id.lock_layout);
        assertTrue(lock.isShown());
        // While locked, the mini time bar is hidden, so the player cannot be scrubbed.
        assertEquals(View.GONE, activity.findViewById(R.id.exo_mini_time_bar).getVisibility());

        // The network comes back before the tap, so the lock can resume playback.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        lock.performClick();
        assertTrue(player.getPlayWhenReady());
        assertFalse(lock.isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exo_mini_time_bar).getVisibility());
    }
}
