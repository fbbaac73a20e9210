/*
 * Fills the download store before each test, then checks the downloads screen and one show's
 * episode screen. downloadSome restarts the controller through Downloads.restart, fetches two
 * episodes of one show, and runs FeedDownloadTask for two clips and a movie. It waits for each to
 * reach its finished or error state, so the tests start from fixed states. The five downloads
 * appear as four rows, because the two episodes share the show's row. row lays the list out at
 * 1080 by 1920 px each time it is called and asks the layout manager for the view at a position.
 */
package com.torvonex.videoplayer.ad.online.features.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;
import com.torvonex.videoplayer.ad.view.EpisodesSizeView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import testing.Downloads;
import testing.Server;
import unnamed.DownloadController;
import unnamed.DownloadManager.DownloadState;
import unnamed.FeedDownloadTask;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerScreenTest {
    @Rule public Server server = new Server();

    private DownloadController controller;

    @Before
    public void downloadSome() throws Exception {
        // The restarted controller is kept in a field so that downloadSome can run its tasks on
        // controller.executor.
        controller = Downloads.restart();
        Feed first = Downloads.resource("tv_episode", "ep_city_1");
        Feed second = Downloads.resource("tv_episode", "ep_city_2");
        controller.fetchItems(first.getTvShow(), first.getVideoSeason(), Arrays.asList(first, second), 0, null);
        // Only the second episode is awaited; the second test later finds the first one finished
        // as well.
        Server.await(() -> Downloads.state("ep_city_2") == DownloadState.STATE_FINISHED);
        controller.executor.execute(new FeedDownloadTask(controller, Downloads.resource("short_video", "clip_rain"), 0));
        // This clip ends in the error state; the list later shows it with red size text and an
        // error progress view.
        Server.await(() -> Downloads.state("clip_rain") == DownloadState.STATE_ERROR);
        controller.executor.execute(new FeedDownloadTask(controller, Downloads.resource("short_video", "clip_run"), 0));
        Server.await(() -> Downloads.state("clip_run") == DownloadState.STATE_FINISHED);
        controller.executor.execute(new FeedDownloadTask(controller, Downloads.resource("movie_video", "movie_river"), 0));
        // The movie stops in the error state; the first test's action button takes its size from
        // nothing shown up to 292.97 KB.
        Server.await(() -> Downloads.state("movie_river") == DownloadState.STATE_ERROR);
    }

    /**
     * Measuring and laying out on every call keeps the rows current with the adapter;
     * findViewByPosition returns null for a position that is not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDownloadsWithTheirStateOpensThemAndDeletesTheSelection() throws Exception {
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Four rows: the show's two episodes share one row.
        Server.await(() -> list.getAdapter().getItemCount() == 4);
        // newest first: the movie cut off halfway, the finished clip, the failed clip, the show with its two episodes
        Server.await(() -> text(row(list, 1), R.id.season_episodes).equals("87.89 KB"));
        // The action button on the stopped movie sets its download going again; the wait ends when
        // its size reads 292.97 KB.
        row(list, 0).findViewById(R.id.actionButton).performClick();
        Server.await(() -> text(row(list, 0), R.id.season_episodes).equals("292.97 KB"));
        View failed = row(list, 2);
        assertEquals("Monsoon Rain", text(failed, R.id.download_title));
        // 0xFFFF0000 is opaque red in ARGB.
        assertEquals(0xFFFF0000, ((TextView) failed.findViewById(R.id.season_episodes)).getCurrentTextColor());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.progress_error).getVisibility());
        View show = row(list, 3);
        assertEquals("City Lights", text(show, R.id.title));
        EpisodesSizeView size = show.findViewById(R.id.episode_item_size);
        // the count and size of the show's episodes
        assertEquals("2 Seasons 303 KB", size.countText.getText() + " " + size.sizeText.getText());

        // The finished clip opens in ExoPlayerActivity, while the show's row opens a screen given
        // the show's id "show_city".
        row(list, 1).performClick();
        Intent player = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), player.getComponent().getClassName());
        show.performClick();
        Intent episodes = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("show_city", episodes.getStringExtra("id"));

        // Closing the tip hides the tip view.
        activity.findViewById(R.id.tip_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.tip_view).getVisibility());

        // In edit mode, select all picks all four rows; delete empties the list and removes each
        // download's stored state.
        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_edit);
        activity.findViewById(R.id.select_all).performClick();
        assertEquals(4, activity.selectedItems.size());
        activity.findViewById(R.id.delete).performClick();
        Server.await(() -> list.getAdapter().getItemCount() == 0);
        assertNull(Downloads.state("ep_city_1"));
        assertNull(Downloads.state("clip_run"));
    }

    @Test
    public void aShowsEpisodesListWithSelectAllDeleteAndTip() throws Exception {
        DownloadManagerActivity downloads = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        RecyclerView shows = downloads.findViewById(R.id.recycler_view);
        Server.await(() -> shows.getAdapter().getItemCount() == 4);
        // Row 3 is the show; the intent it starts builds the episode screen.
        row(shows, 3).performClick();
        Intent opened = Shadows.shadowOf(downloads).getNextStartedActivity();
        ActivityController<DownloadManagerEpisodeActivity> controller =
                Robolectric.buildActivity(DownloadManagerEpisodeActivity.class, opened).setup();
        DownloadManagerEpisodeActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The episode screen lists the show's two episodes, each on its own row.
        Server.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("City Lights", activity.getTitle().toString());
        assertEquals("Arrival", text(row(list, 0), R.id.download_title));
        Server.await(() -> text(row(list, 1), R.id.season_episodes).equals("156.25 KB"));

        activity.findViewById(R.id.tip_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.tip_view).getVisibility());
        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_edit);
        TextView selectAll = activity.findViewById(R.id.select_all);
        selectAll.performClick();
        // After select all the button reads "Deselect all", and a second click clears the
        // selection.
        assertEquals("Deselect all", selectAll.getText().toString());
        selectAll.performClick();
        assertEquals(0, activity.selectedItems.size());
        // Only the second episode is selected, so deleting leaves one row, and the first episode
        // stays finished.
        row(list, 1).performClick();
        activity.findViewById(R.id.delete).performClick();
        Server.await(() -> list.getAdapter().getItemCount() == 1);
        assertNull(Downloads.state("ep_city_2"));
        assertEquals(DownloadState.STATE_FINISHED, Downloads.state("ep_city_1"));
    }
}
