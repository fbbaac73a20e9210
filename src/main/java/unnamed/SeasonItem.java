/*
 * List item that also exposes its episode task as the typed season field.
 */
package unnamed;

public class SeasonItem extends ListItem<DownloadManager.TvShowEpisodeTask> {
    public DownloadManager.TvShowEpisodeTask season;

    public SeasonItem(DownloadManager.TvShowEpisodeTask task) {
        super(task);
        this.season = task;
    }
}
