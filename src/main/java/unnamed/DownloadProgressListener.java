/*
 * Receives one item's transfer errors and its received and total size updates.
 */
package unnamed;

public interface DownloadProgressListener {
    void onError(Object item, Throwable error);

    void onProgress(Object item, long receivedSize, long allSize);

    void onSizeUpdated(Object item, long receivedSize, long allSize);
}
