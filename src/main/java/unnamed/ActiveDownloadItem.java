/*
 * DownloadItem subtype with no added state; it only passes the feed task to DownloadItem.
 */
package unnamed;

public class ActiveDownloadItem extends DownloadItem {
    public ActiveDownloadItem(DownloadManager.FeedTask feed) {
        super(feed);
    }
}
