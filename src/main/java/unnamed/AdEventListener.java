package unnamed;

/**
 * T is the manager passed back on every call; the AdItem argument is the item that raised the
 * event.
 */
public interface AdEventListener<T> {
    void onReady(T nativeAdManager);

    // called when ad is opened
    void onOpened(T nativeAdManager, AdItem delegate);

    void onFailed(T manager, AdItem delegate, int errorCode);

    // called when ad is clicked
    void onClicked(T nativeAdManager, AdItem nativeAdDelegate);

    // called when ad is closed
    void onClosed(T nativeAdManager, AdItem nativeAdDelegate);

    // called when ad is loaded
    void onLoaded(T nativeAdManager, AdItem nativeAdDelegate);

}
