/*
 * One ad unit that loads, reports readiness, shows itself and notifies a listener.
 */
package unnamed;

//ad item
public interface AdItem {

    String getAdId();

    void load();

    String getType();

    boolean isReady();

    <T extends AdItem> void setListener(AdEventListener<T> listener);

    boolean isLoading();

    void show();
}
