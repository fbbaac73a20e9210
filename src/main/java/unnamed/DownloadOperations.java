/*
 * Starts, stops or cancels one item's transfer, reporting progress to a listener.
 */
package unnamed;

public interface DownloadOperations {
    void cancel(Object item);

    void stop(Object item);

    void startWithUrl(Object item, String url, String path, DownloadProgressListener listener);
}
