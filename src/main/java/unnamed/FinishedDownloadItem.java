/*
 * DownloadItem subtype with no added state beyond the feed task.
 */
package unnamed;

public class FinishedDownloadItem extends DownloadItem {
    public FinishedDownloadItem(DownloadManager.FeedTask feed) {
        super(feed);
    }
}
