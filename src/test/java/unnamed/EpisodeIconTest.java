package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerActivity;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Downloads;
import testing.Server;
import unnamed.DownloadManager.DownloadState;
import unnamed.DownloadManager.TvShowEpisodeTask;

@RunWith(RobolectricTestRunner.class)
public class EpisodeIconTest {
    @Rule public Server server = new Server();

    @Test
    public void anEpisodesIconFollowsItsDownloadRecord() throws Exception {
        DownloadController controller = Downloads.restart();
        Feed first = Downloads.resource("tv_episode", "ep_city_1");
        Feed second = Downloads.resource("tv_episode", "ep_city_2");
        controller.fetchItems(first.getTvShow(), first.getVideoSeason(), Arrays.asList(first), 0, null);
        Server.await(() -> Downloads.state("ep_city_1") == DownloadState.STATE_FINISHED);

        DownloadManagerActivity host = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        List<SeasonItem> clicked = new ArrayList<>();
        ItemAdapter adapter = new ItemAdapter(new ArrayList<>(Arrays.asList(
                new SeasonItem(new TvShowEpisodeTask(first, 0, "season_city_1", "show_city")),
                new SeasonItem(new TvShowEpisodeTask(second, 0, "season_city_1", "show_city")))));
        adapter.register(SeasonItem.class, new SeasonItemBinder((item, position) -> clicked.add(item)));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ImageView downloaded = list.getChildAt(0).findViewById(R.id.download_icon);
        ImageView absent = list.getChildAt(1).findViewById(R.id.download_icon);
        Server.await(() -> shadowOf(downloaded.getDrawable()).getCreatedFromResId() == R.drawable.download_downloaded_hot);
        assertEquals(R.drawable.download_not_downloaded, shadowOf(absent.getDrawable()).getCreatedFromResId());

        list.getChildAt(1).performClick();
        assertEquals("ep_city_2", clicked.get(0).season.resource.getId());
    }
}
