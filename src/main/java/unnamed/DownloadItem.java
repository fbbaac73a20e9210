/*
 * List item that also keeps its feed task in a typed download field, which bind code reads and
 * TaskListCallbackImpl replaces.
 */
package unnamed;

public class DownloadItem extends ListItem<DownloadManager.FeedTask> {
    public DownloadManager.FeedTask download;

    public DownloadItem(DownloadManager.FeedTask feed) {
        super(feed);
        this.download = feed;
    }
}
