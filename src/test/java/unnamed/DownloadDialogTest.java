/*
 * Drives the download-choice dialog and the download manager screens through their views, then
 * waits until the engine reports each download finished. The first test picks the second size of a
 * single video and checks the byte total stored for that task. The second test opens the dialog
 * from the player for an episode, clicking download once before sign-in and once after. It
 * downloads two episodes of one season in turn, then follows the show into the manager's show list
 * and episode list. Each test starts from download state reset in open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerActivity;
import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerEpisodeActivity;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.Downloads;
import testing.Pages;
import testing.Player;
import testing.Server;
import unnamed.DownloadManager.DownloadState;
import unnamed.DownloadManager.FeedTask;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    @Rule public Server server = new Server();

    private DownloadManagerActivity host;

    @Before
    public void open() throws Exception {
        // Download state is reset before the host activity is built, so the activity starts
        // against the reset state and not against an earlier test's tasks.
        Downloads.restart();
        host = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
    }

    /**
     * Finds the row view at a position in one of the dialog's lists. A RecyclerView creates no
     * child views until it has been measured and laid out, so without the 1080x1920 layout
     * findViewByPosition would return null.
     */
    private static View row(DownloadDialog dialog, int list, int position) {
        RecyclerView view = dialog.findViewById(list);
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
        return view.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aVideosChosenSizeIsDownloaded() throws Exception {
        DownloadDialog dialog = DownloadDialog.forVideo(host, Downloads.resource("short_video", "clip_run"));
        dialog.show();
        // Row 0 of the size list must read 360P. Row 1, the one clicked, is the size whose task
        // must end with 240000 total bytes.
        assertEquals("360P", ((TextView) row(dialog, R.id.size_list, 0).findViewById(R.id.title)).getText().toString());
        row(dialog, R.id.size_list, 1).performClick();
        dialog.findViewById(R.id.download_button).performClick();
        // The dialog closes as soon as download is clicked, before the transfer ends, so the state
        // is polled afterwards.
        assertFalse(dialog.isShowing());
        Server.await(() -> Downloads.state("clip_run") == DownloadState.STATE_FINISHED);
        // The task is read through the global download controller rather than the host activity.
        FeedTask task = (FeedTask) FileUtils.getDownloadController().engine.getTask("clip_run");
        assertEquals(240000, task.totalBytes);
    }

    @Test
    public void anEpisodesDownloadButtonOffersItsSeasonAndTheManagerListsTheShowWithTheChosenEpisode() throws Exception {
        // The dialog is taken only after the second click, after signing in, so the first click is
        // not expected to open it.
        ExoPlayerActivity player = Player.open(Player.feed("ep_city_1", "tv_episode"), R.id.download_button).get();
        View download = player.findViewById(R.id.download_button);
        download.performClick();
        Pages.signIn(player);
        download.performClick();
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        assertEquals("Season 1", ((TextView) row(dialog, R.id.season_list, 0).findViewById(R.id.title)).getText().toString());
        // Position 1 of the episode list is the second episode. Clicking it starts ep_city_2, and
        // the null state for ep_city_1 shows that nothing else was started.
        View market = row(dialog, R.id.episode_list, 1);
        assertEquals("The Market", ((TextView) market.findViewById(R.id.details)).getText().toString());
        market.performClick();
        Server.await(() -> Downloads.state("ep_city_2") == DownloadState.STATE_FINISHED);
        assertEquals(null, Downloads.state("ep_city_1"));

        // the episode shows as downloaded when the dialog opens again, and a second of the season downloads too
        download.performClick();
        DownloadDialog again = (DownloadDialog) ShadowDialog.getLatestDialog();
        // The reopened dialog marks row 1 as downloaded by making its status view visible, and the
        // test waits for that to happen.
        Server.await(() -> row(again, R.id.episode_list, 1).findViewById(R.id.status).getVisibility() == View.VISIBLE);
        // The first episode has no record yet, so its status view stays gone.
        assertEquals(View.GONE, row(again, R.id.episode_list, 0).findViewById(R.id.status).getVisibility());
        row(again, R.id.episode_list, 0).performClick();
        Server.await(() -> Downloads.state("ep_city_1") == DownloadState.STATE_FINISHED);

        // the download manager lists the show, and the show its episodes
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        RecyclerView shows = manager.findViewById(R.id.recycler_view);
        // Both episodes belong to one show, so the manager's top level must hold exactly one row.
        Server.await(() -> shows.getAdapter().getItemCount() == 1);
        assertEquals("City Lights", ((TextView) Pages.row(shows, 0).findViewById(R.id.title)).getText().toString());
        Pages.row(shows, 0).performClick();
        // The show row's click starts the episode screen. Its intent is taken from the manager and
        // used to build that screen directly.
        DownloadManagerEpisodeActivity show = Robolectric.buildActivity(DownloadManagerEpisodeActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        RecyclerView episodes = show.findViewById(R.id.recycler_view);
        Server.await(() -> episodes.getAdapter().getItemCount() == 2);
        assertEquals("The Market", ((TextView) Pages.row(episodes, 1).findViewById(R.id.download_title)).getText().toString());
    }
}
