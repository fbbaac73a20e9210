package unnamed;

//ad item
public interface AdItem {

    String getType();

    /**
     * Starts loading; the outcome is reported through the listener set below.
     */
    void load();

    String getAdId();

    boolean isReady();

    <T extends AdItem> void setListener(AdListener2<T> listener);

    boolean isLoading();

    void show();
}
