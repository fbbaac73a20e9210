/*
 * Opens item 4 of the card, whose player container holds the YouTube player fragment instead of
 * the exo player. It waits for the fragment and its player, checks the loaded video id, then
 * toggles fullscreen through the player and checks that the fragment's flag follows each change.
 */
package com.torvonex.videoplayer.ad.online.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.youtube.player.YouTubePlayerView;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testing.Players;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class YoutubePlaybackTest {
    @Rule public Server server = new Server();

    @Test
    public void aYoutubeItemPlaysInYoutubesPlayerWhichReportsFullscreen() throws Exception {
        ActivityController<ExoPlayerActivity> screen = Players.open(Players.card("card_player"), 4);
        ExoPlayerActivity activity = screen.get();
        // The fragment is added asynchronously, so it is looked up only after it appears in the
        // container.
        Players.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.player_container) != null);
        AbstractYoutubePlayerCompat youtube = (AbstractYoutubePlayerCompat) activity.getSupportFragmentManager().findFragmentById(R.id.player_container);
        Players.await(() -> youtube.player != null);
        assertEquals("harbour0001", ((YouTubePlayerView) youtube.getView()).getLoadedVideo().toString());
        youtube.player.setFullscreen(true);
        // The flag follows each fullscreen change the player reports, true and then false.
        assertTrue(youtube.flag);
        youtube.player.setFullscreen(false);
        assertFalse(youtube.flag);
        screen.pause().stop().destroy();
    }
}
