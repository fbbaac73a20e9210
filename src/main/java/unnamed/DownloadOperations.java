package unnamed;

/**
 * Items are passed as Object. startWithUrl reports progress to the given listener.
 */
public interface DownloadOperations {
    void pause(Object item);

    void start(Object item);

    void startWithUrl(Object item, String url, String path, DownloadProgressListener listener);
}
