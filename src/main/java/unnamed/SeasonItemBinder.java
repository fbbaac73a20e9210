/*
 * Each bind points both the holder and its watcher at the item's season task, resets the icon, and
 * has EpisodeViewHolderCallback update the row from the watcher. The icon's tag carries the last
 * known download state, and the icon's click handler uses that tag to choose a download controller
 * query.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.EpisodeAdapter.EpisodeViewHolder;

/**
 * A show page's episode rows (SeasonItem): the name and a download icon that follows the
 * episode's download record; the icon pauses a running download and resumes a paused or failed
 * one, a tap on the row goes to the listener.
 */
public final class SeasonItemBinder extends BaseItemBinder {
    final Listener listener;

    public interface Listener {
        void onItemClick(SeasonItem item, int position);
    }

    public SeasonItemBinder(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new EpisodeViewHolder(this, inflater.inflate(R.layout.item_season_episode, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        final EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
        SeasonItem item = (SeasonItem) data;
        // Holders are recycled, so the holder and its watcher are both re-pointed on every bind,
        // and the later queries and updateView work from this task.
        holder.task = item.season;
        holder.watcher.task = item.season;
        holder.titleView.setText(item.season.resource.getName());
        holder.iconView.setImageResource(R.drawable.download_not_downloaded);
        // With the tag cleared, a click does nothing until a state is stored again, so a recycled
        // row never acts on the previous episode's state.
        holder.iconView.setTag(null);
        holder.itemView.setOnClickListener(new ItemClickListener(holder, item, holder.getAdapterPosition()));
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadController controller = FileUtils.getDownloadController();
                Object state = holder.iconView.getTag();
                // Started or queuing queries the single item, and stopped or error queries the
                // item set. Any other tag, including null, does nothing.
                if (state == DownloadManager.DownloadState.STATE_STARTED || state == DownloadManager.DownloadState.STATE_QUEUING) {
                    controller.querySingleItem(holder.task, new EpisodeQueryCallbackB(holder.watcher));
                } else if (state == DownloadManager.DownloadState.STATE_STOPPED || state == DownloadManager.DownloadState.STATE_ERROR) {
                    controller.queryItemSet(holder.task, new EpisodeQueryCallbackA(holder.watcher));
                }
            }
        });
        EpisodeViewHolderCallback.updateView(holder.watcher);
    }
}
