package unnamed;

/**
 * What the user did with the app-update prompt for a version.
 */
public interface UpdateListener {
    void onUpdateViewed(int updateVersion);

    void onProductUpdated(int updateVersion);

    void onCancelUpdated(int updateVersion);

    void onNotNowUpdate(int updateVersion);
}
