/*
 * Show row click handler that passes the item, its bind-time position and the show task's resource
 * id to the adapter's EpisodeSelectionListener, if one is set.
 */
package unnamed;

import android.view.View;

final class EpisodeClickListener implements View.OnClickListener {
    private final DownloadManager.TvShowTask entity;
    private final EpisodeAdapter.EpisodeHolder holder;
    private final EpisodeItem item;
    private final int position;

    EpisodeClickListener(EpisodeAdapter.EpisodeHolder holder, EpisodeItem item, int position, DownloadManager.TvShowTask entity) {
        this.holder = holder;
        this.item = item;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        EpisodeAdapter.EpisodeHolder episodeHolder = this.holder;
        EpisodeItem episodeItem = this.item;
        int itemPosition = this.position;
        DownloadManager.DownloadTask task = this.entity;
        // The id comes from the task kept at bind; the listener is read at click time.
        if (episodeHolder.adapter.listener != null) {
            episodeHolder.adapter.listener.onEpisodeSelected(episodeItem, itemPosition, task.resource.getId());
        }
    }
}
