/*
 * Follows one episode's download icon on the show page as the download runs, is paused, is resumed
 * to finished, and is deleted from the download manager. The controller's work goes into a queue
 * the test drains by hand. Each icon check in shows first runs all queued work, then reads the row
 * at adapter position 4.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerActivity;
import com.torvonex.videoplayer.ad.online.features.tvshow.TVShowDetailsActivity;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Downloads;
import testing.Server;
import unnamed.DownloadManager.DownloadState;

@RunWith(RobolectricTestRunner.class)
public class EpisodeIconTest {
    @Rule public Server server = new Server();

    /**
     * Holds the work the controller's TaskRunner hands over; shows and the start-up loop drain it.
     */
    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

    /** Runs the download work queued so far, then tells whether the episode row shows the icon. */
    private boolean shows(RecyclerView list, int icon) {
        while (!pending.isEmpty()) pending.poll().run();
        // Position 4 is the row checked for ep_city_1 throughout. It is null until that row has
        // been laid out, so the check stays false until the scroll takes effect.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(4);
        // Icons are told apart by the resource id their drawable was created from.
        return row != null && shadowOf(((ImageView) row.itemView.findViewById(R.id.download_icon)).getDrawable()).getCreatedFromResId() == icon;
    }

    @Test
    public void aShowPagesEpisodeRowFollowsTheEpisodesDownloadRecord() throws Exception {
        DownloadController controller = Downloads.restart();
        controller.executor = new AppExecutors.TaskRunner(pending::add);
        Feed first = Downloads.resource("tv_episode", "ep_city_1");
        // A null callback is passed because the test does not read the added tasks.
        controller.fetchItems(first.getTvShow(), first.getVideoSeason(), Arrays.asList(first), 0, null);
        while (controller.engine.getStatus("ep_city_1") != DownloadState.STATE_STARTED) pending.poll().run();
        // the transfer's reports wait while the page opens on a running download
        Server.await(() -> !pending.isEmpty());
        // Dropping these queued reports keeps the stored state at started while the page reads it.
        pending.clear();

        TVShowDetailsActivity page = TvShowPageTest.openShow("show_city");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The page is expected to hold 7 items once loaded; scrolling to 4 makes the episode row
        // bound.
        Server.await(() -> list.getAdapter().getItemCount() == 7);
        list.scrollToPosition(4);
        Server.await(() -> shows(list, R.drawable.download_downloading));
        // the icon pauses it
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.download_icon).performClick();
        Server.await(() -> shows(list, R.drawable.download_not_downloaded));
        assertEquals(DownloadState.STATE_STOPPED, Downloads.state("ep_city_1"));
        // and resumes it; the finished download reaches the row through the page's watcher
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.download_icon).performClick();
        Server.await(() -> shows(list, R.drawable.download_downloaded_hot));

        // deleted in the download manager, the episode reads as not downloaded again
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        RecyclerView downloads = manager.findViewById(R.id.recycler_view);
        // The wait covers both the icon staying finished and the manager listing one show, before
        // editing starts.
        Server.await(() -> shows(list, R.drawable.download_downloaded_hot) && downloads.getAdapter().getItemCount() == 1);
        shadowOf(manager).clickMenuItem(R.id.menu_edit);
        manager.findViewById(R.id.select_all).performClick();
        manager.findViewById(R.id.delete).performClick();
        // The open page takes no action, yet its icon must revert once the manager deletes the
        // record.
        Server.await(() -> shows(list, R.drawable.download_not_downloaded) && Downloads.state("ep_city_1") == null);
    }
}
