package com.torvonex.videoplayer.ad.online.mxexo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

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
public class SeekPreviewTest {
    @Rule public Server server = new Server();
    private ActivityController<ExoPlayerActivity> screen;

    @After
    public void close() {
        screen.pause().stop().destroy();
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
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.5f, y, 0));
        // the sprite downloads while the finger moves; each move asks for the tile again
        Players.await(() -> {
            long at = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, at, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.6f, y, 0));
            return preview.getDrawable() != null;
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_box).getVisibility());
        Bitmap tile = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(160, tile.getWidth());
        assertEquals(90, tile.getHeight());
    }
}
