/*
 * DownloadItem subtype with no added state beyond the feed task.
 */
package unnamed;

public class PausedDownloadItem extends DownloadItem {
    public PausedDownloadItem(DownloadManager.FeedTask feed) {
        super(feed);
    }
}
