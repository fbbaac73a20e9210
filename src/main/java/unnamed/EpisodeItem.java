/*
 * List item that also exposes its show task as the typed episode field read by EpisodeAdapter.
 */
package unnamed;

public class EpisodeItem extends ListItem<DownloadManager.TvShowTask> {
    public DownloadManager.TvShowTask episode;

    public EpisodeItem(DownloadManager.TvShowTask entity) {
        super(entity);
        this.episode = entity;
    }
}
