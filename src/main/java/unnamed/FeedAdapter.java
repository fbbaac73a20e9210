/*
 * Binds feed rows in a download selection list. Each row shows the feed name and, after a state
 * lookup queued on the download controller's executor, an icon for downloading or downloaded.
 * Tapping a row whose state is still null asks the controller to fetch that single feed, passing
 * the index the SelectionProvider reports. The holder keeps the bound feed and its looked-up
 * state, so late results and clicks act on the current binding.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.VideoSeason;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadManager.DownloadState;

/** The class to populate feed TV show episodes */
public final class FeedAdapter extends BaseItemBinder {
    /**
     * May be null; in that case fetchItems receives index 0.
     */
    SelectionProvider listener;

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.download_item_feed_details, parent, false);
        return new FeedViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder itemHolder, Object item) {
        final FeedViewHolder holder = (FeedViewHolder) itemHolder;
        final Feed feed = (Feed) item;
        // Recording the bound feed lets the lookup callback detect that this recycled holder now
        // shows another feed.
        holder.boundFeed = feed;
        // State and icon are reset before the lookup, so a recycled row never shows the previous
        // feed's status.
        holder.taskState = null;
        holder.statusIcon.setVisibility(View.GONE);
        if (feed != null) {
            holder.titleView.setText(feed.getName());
            DownloadController controller = FileUtils.getDownloadController();
            final String ns = feed.getId();
            // Looks up the stored state for the feed id; the callback can arrive after the holder
            // has been rebound.
            controller.executor.execute(new ResourceLoadTask(controller, ns,
                    new DownloadController.ResourceCallback() {
                        @Override
                        public void onResourceLoaded(DownloadState state) {
                            // Reference comparison: if the holder was rebound to another feed in
                            // the meantime, this stale result is dropped.
                            if (holder.boundFeed != feed) {
                                return;
                            }
                            holder.taskState = state;
                            // Only started or queuing and finished states show an icon; stopped or
                            // error leave it hidden but still set taskState.
                            if (holder.taskState == DownloadState.STATE_STARTED
                                    || holder.taskState == DownloadState.STATE_QUEUING) {
                                holder.statusIcon.setVisibility(View.VISIBLE);
                                holder.statusIcon.setBackgroundResource(R.drawable.download_downloading_hot);
                            } else if (holder.taskState == DownloadState.STATE_FINISHED) {
                                holder.statusIcon.setVisibility(View.VISIBLE);
                                holder.statusIcon.setBackgroundResource(R.drawable.download_downloaded_hot);
                            }
                        }
                    }));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows already downloading or downloaded do nothing on tap, and so does any
                    // other non-null state. Only a null taskState starts a fetch: the value before
                    // the lookup answers, or a null the lookup reports.
                    if (holder.taskState == DownloadState.STATE_STARTED
                            || holder.taskState == DownloadState.STATE_QUEUING) {
                        // already downloading
                    } else if (holder.taskState == DownloadState.STATE_FINISHED) {
                        // already downloaded
                    } else if (holder.taskState == null) {
                        TvShow tvShow = feed.getTvShow();
                        VideoSeason season = feed.getVideoSeason();
                        // The controller takes a list; here it holds just this one feed.
                        List list = new ArrayList<>();
                        list.add(feed);
                        FileUtils.getDownloadController().fetchItems(tvShow, season, list,
                                listener != null ? listener.getSelectedIndex() : 0, null);
                    }
                    if (listener != null) {
                    }
                }
            });
        }
    }

    /**
     * Holds the row views plus the bound feed and its looked-up state; taskState stays null until
     * the lookup callback sets it.
     */
    final class FeedViewHolder extends RecyclerView.ViewHolder {
        private final DownloadController downloadManager;
        DownloadState taskState = null;
        Feed boundFeed;
        private Context context;
        View itemView;
        TextView titleView;
        ImageView statusIcon;

        public FeedViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.details);
            statusIcon = itemView.findViewById(R.id.status);
            downloadManager = FileUtils.getDownloadController();
        }
    }

    /**
     * Supplies the index passed to fetchItems when a row with no state is tapped.
     */
    public interface SelectionProvider {
        int getSelectedIndex();
    }

    public FeedAdapter(SelectionProvider _listener) {
        super();
        listener = _listener;
    }
}
