/*
 * Opens the player activity on the "card_player" card at a given item index and checks what
 * playback shows and does. Each test waits for the player fragment, drives it through its views,
 * then asserts on player state, view visibility and started intents. Each test assigns screen, and
 * close() takes that activity down after the test. Waits go through Players.await rather than
 * fixed sleeps, because the player prepares media asynchronously.
 */
package com.torvonex.videoplayer.ad.online.mxexo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Players.text;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.CustomTimeBar;
import com.google.android.exoplayer2.util.ExoCheckLayout;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testing.Players;
import testing.Server;

/**
 * Runs on Robolectric's Android runtime with a 640dp by 360dp screen, so the layouts and touch
 * coordinates below are those of a landscape phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp")
public class OnlinePlaybackTest {
    /**
     * A JUnit rule, so it is set up before and torn down after every test in this class.
     */
    @Rule public Server server = new Server();
    /**
     * Assigned by each test; close() relies on it to take the activity down.
     */
    private ActivityController<ExoPlayerActivity> screen;

    @After
    public void close() {
        // Walks the activity down in lifecycle order so that each test starts from a fresh
        // activity and player.
        screen.pause().stop().destroy();
    }

    @Test
    public void aCardItemPlaysSeeksAndCountsDownToTheNextItem() throws Exception {
        // Item 1 of the card is the 12-second clip whose URI is asserted below.
        screen = Players.open(Players.card("card_player"), 1);
        ExoPlayerActivity activity = screen.get();
        Players.await(() -> activity.getPlayerFragment() != null);
        ExoPlayerFragmentBase player = activity.getPlayerFragment();
        // The duration is known only once the media is prepared, so pausing earlier could act on a
        // player that has nothing loaded.
        Players.await(() -> player.getDuration() == 12000);
        // Pausing holds the position still, so the seek checks below can compare exact millisecond
        // values.
        activity.findViewById(R.id.exo_pause).performClick();
        // The duration label is formatted as minutes and seconds, so 12000 ms shows as 00:12.
        Players.await(() -> text(activity, R.id.exo_duration).equals("00:12"));
        assertEquals("https://media.example/media/clip_tone.wav", player.getPlayInfo().getUri());
        assertNull(player.getError());
        // the detail gives the next item: the one after it in its card
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exo_next).getVisibility());
        // and the side panel offers it until it is closed
        assertEquals("Monsoon Rain", text(activity, R.id.next_title));
        activity.findViewById(R.id.panel_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.next_panel).getVisibility());

        assertFalse(player.getPlayWhenReady());
        // Taken while paused, so it only moves when a gesture seeks.
        long at = player.getPosition();
        View surface = activity.findViewById(R.id.player_view);
        // A double tap at 90% of the width seeks forward by 10000 ms; one at 10% seeks back by the
        // same amount, as the next awaits check.
        Players.doubleTap(surface, 0.9f);
        Players.await(() -> player.getPosition() == at + 10000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overlay).getVisibility());
        Players.doubleTap(surface, 0.1f);
        Players.await(() -> player.getPosition() == at);

        // two more steps reach the end: the panel counts down to the next item and opens it
        Players.doubleTap(surface, 0.9f);
        // Starting from at, two forward steps ask for at + 20000 ms, which lies past the 12000 ms
        // end, so playback completes.
        Players.doubleTap(surface, 0.9f);
        Players.await(() -> activity.findViewById(R.id.exo_controller_panel).getVisibility() == View.VISIBLE);
        assertEquals("Monsoon Rain", text(activity, R.id.feed_title));
        // peek leaves the intent queued, so the getNextStartedActivity call below still receives
        // it.
        Players.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The started item is the one the panel named, so the countdown opens the next item in the
        // card.
        assertEquals("clip_rain", ((Feed) next.getSerializableExtra("resource")).getId());
    }

    @Test
    public void theAudioTabListsTheStreamsAudioTrackAndAPickSelectsIt() throws Exception {
        screen = Players.open(Players.card("card_player"), 3);
        ExoPlayerActivity activity = screen.get();
        Players.await(() -> activity.getPlayerFragment() != null);
        ExoPlayerFragmentBase player = activity.getPlayerFragment();
        activity.findViewById(R.id.exo_pause).performClick();
        // The mapped track info stays null until the selector has seen the stream's tracks, and
        // the audio tab needs it to build its rows.
        Players.await(() -> player.trackSelector.getCurrentMappedTrackInfo() != null);
        activity.findViewById(R.id.track_audio).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup rows = dialog.findViewById(R.id.root);
        ExoCheckLayout track = null;
        // Rows that carry a tag are taken as selectable tracks; when several do, the last one is
        // kept.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).getTag() != null) track = (ExoCheckLayout) rows.getChildAt(i);
        }
        // The label is built from the channel count and the sample rate.
        assertEquals("1ch, 8000 Hz", track.getText().toString());
        track.performClick();
        // Picking a track also closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals("1ch, 8000 Hz", ((TextView) activity.findViewById(R.id.track_name)).getText().toString());
        MappingTrackSelector.MappedTrackInfo tracks = player.trackSelector.getCurrentMappedTrackInfo();
        // Renderer indices are not fixed per type, so the loop scans for the audio renderer before
        // checking its override.
        int audio = 0;
        while (tracks.getRendererType(audio) != C.TRACK_TYPE_AUDIO) audio++;
        assertTrue(player.trackSelector.getParameters().hasSelectionOverride(audio, tracks.getTrackGroups(audio)));
    }

    @Test
    public void aStreamTheServerDoesNotHaveEndsInAMessage() throws Exception {
        // Item 0 points to a stream the test server cannot supply.
        screen = Players.open(Players.card("card_player"), 0);
        Players.await(() -> screen.get().getPlayerFragment() != null);
        ExoPlayerFragmentBase player = screen.get().getPlayerFragment();
        Players.await(() -> player.getError() != null);
        // After the error the player falls back to the idle state instead of buffering.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(screen.get().getString(R.string.player_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrubbingAFeedWithSeekThumbnailsShowsTheTileOfThePosition() throws Exception {
        screen = Players.open(Players.card("card_player"), 1);
        ExoPlayerActivity activity = screen.get();
        Players.await(() -> activity.getPlayerFragment() != null);
        CustomTimeBar bar = activity.findViewById(R.id.exo_mini_time_bar);
        // the bar takes a drag once the progress tick has handed it the duration, some time after the player knows it
        Players.await(() -> bar.getDuration() == 12000);
        activity.findViewById(R.id.exo_pause).performClick();
        ImageView preview = activity.findViewById(R.id.preview);
        // Touches land on the bar's vertical centre, so only x decides the position.
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The press lands at the middle of the bar; the moves below keep t as their down time, so
        // they belong to the same gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.5f, y, 0));
        // the sprite downloads while the finger moves; each move asks for the tile again
        Players.await(() -> {
            long at = SystemClock.uptimeMillis();
            // Moving to 60% of the width asks for the tile at roughly 7200 ms of the 12000 ms
            // clip.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, at, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.6f, y, 0));
            return preview.getDrawable() != null;
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_box).getVisibility());
        Bitmap tile = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // Each tile is 160 by 90 pixels, a 16:9 frame.
        assertEquals(160, tile.getWidth());
        assertEquals(90, tile.getHeight());
    }
}
