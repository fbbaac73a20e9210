/*
 * A dialog built in two ways, both through one constructor that fills the size list from a feed's
 * download metadata. forVideo shows a download button that queues a FeedDownloadTask with the
 * chosen size on the download controller's executor and then closes the dialog. forEpisodes
 * gathers each distinct season and shows a season list and an episode list filtered to the chosen
 * season. onIndex refilters the episodes on each IndexEvent, and it is subscribed on EventBus only
 * between onStart and onStop. As a SelectionProvider, the dialog exposes the chosen size index.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.Download;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The download dialog: the sizes of a video, the choice starts its download; or a show's seasons,
 * sizes and episodes, a tap on an episode starts its download.
 */
public final class DownloadDialog extends AppCompatDialog implements FeedAdapter.SelectionProvider {
    /**
     * Its selectedIndex is the size index returned by getSelectedIndex.
     */
    final FileSizeAdapter sizeAdapter = new FileSizeAdapter();
    final ItemSelectionAdapter seasonAdapter = new ItemSelectionAdapter();
    /**
     * These are distinct season ids, index-aligned with the season list rows, so
     * seasonAdapter.selectedIndex picks an id.
     */
    final List<String> seasons = new ArrayList<>();
    final List<Feed> episodes = new ArrayList<>();
    /**
     * Holds only the chosen season's episodes; the full list stays in episodes.
     */
    final ItemAdapter episodeList = new ItemAdapter();

    private DownloadDialog(Activity activity, Feed first) {
        super(activity);
        setContentView(R.layout.download_dialog);
        List<TimedText> sizes = new ArrayList<>();
        for (Download download : first.getDownloadMetadata()) {
            // Each download option becomes one size row of its rate and size.
            sizes.add(new TimedText(download.rate, download.size));
        }
        list(R.id.size_list, sizeAdapter, sizes, RecyclerView.VERTICAL);
    }

    /** The dialog of one video: a size, then the download button. */
    public static DownloadDialog forVideo(Activity activity, final Feed feed) {
        final DownloadDialog dialog = new DownloadDialog(activity, feed);
        View button = dialog.findViewById(R.id.download_button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadController controller = FileUtils.getDownloadController();
                // The task runs on the controller's executor, and the size index is read when the
                // button is clicked.
                controller.executor.execute(new FeedDownloadTask(controller, feed, dialog.getSelectedIndex()));
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /** The dialog of a show's episodes: a season and a size, then a tap on an episode. */
    public static DownloadDialog forEpisodes(Activity activity, List<Feed> episodes) {
        // The list must not be empty, and the sizes come from the first episode only.
        DownloadDialog dialog = new DownloadDialog(activity, episodes.get(0));
        List<TimedText> names = new ArrayList<>();
        for (Feed episode : episodes) {
            // The contains check keeps first-seen order: seasons A, A, B, A give ids [A, B] and
            // one name row each.
            if (!dialog.seasons.contains(episode.getVideoSeason().getId())) {
                dialog.seasons.add(episode.getVideoSeason().getId());
                // The season row uses TimedText for its name only, with 0 in the size slot.
                names.add(new TimedText(episode.getVideoSeason().getName(), 0));
            }
        }
        dialog.episodes.addAll(episodes);
        dialog.list(R.id.season_list, dialog.seasonAdapter, names, RecyclerView.HORIZONTAL);
        // FeedAdapter gets the dialog as its SelectionProvider.
        dialog.episodeList.register(Feed.class, new FeedAdapter(dialog));
        // With a null binder, list attaches the shared episodeList adapter instead of building a
        // new one.
        dialog.list(R.id.episode_list, null, null, RecyclerView.VERTICAL);
        // Fills the episode list for the initially selected season, without an event.
        dialog.onIndex(null);
        return dialog;
    }

    /**
     * Shows the RecyclerView with a linear layout in the given orientation. A non-null binder gets
     * a new adapter over items with TimedText bound to it; otherwise episodeList is used and items
     * are ignored.
     */
    private void list(int id, ItemBinder binder, List<?> items, int orientation) {
        RecyclerView view = findViewById(id);
        view.setVisibility(View.VISIBLE);
        view.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        ItemAdapter adapter = episodeList;
        if (binder != null) {
            adapter = new ItemAdapter(items);
            adapter.register(TimedText.class, binder);
        }
        view.setAdapter(adapter);
    }

    @Override
    public int getSelectedIndex() {
        return sizeAdapter.selectedIndex;
    }

    /** A season or size was chosen: the episodes of the chosen season show. */
    @Subscribe
    public void onIndex(IndexEvent event) {
        // A forVideo dialog has no seasons, so events are ignored there, and seasons.get is never
        // reached on an empty list.
        if (seasons.isEmpty()) {
            return;
        }
        // This needs seasonAdapter.selectedIndex to stay within seasons.
        String season = seasons.get(seasonAdapter.selectedIndex);
        episodeList.items.clear();
        for (Feed episode : episodes) {
            if (season.equals(episode.getVideoSeason().getId())) {
                episodeList.items.add(episode);
            }
        }
        // A full refresh, since the filtered list may change completely.
        episodeList.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While registered, IndexEvents posted on the default bus reach onIndex; unregistering in
        // onStop ends that.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
