/*
 * Wraps one ad as a list node. The constructor registers the node as the ad's listener. Every
 * callback except onReady passes the event on to the node's listener with the node itself as
 * sender, and does nothing once that listener is null.
 */
package unnamed;

public final class AdNode<T extends AdItem> implements AdEventListener {

    public final T ad;
    public AdNode<T> next;
    AdEventListener<AdNode<T>> listener;

    @Override
    public final void onReady(Object sender) {
    }

    @Override
    public final void onOpened(Object sender, AdItem ad) {
        if (listener != null) {
            listener.onOpened(this, ad);
        }
    }

    @Override
    public final void onFailed(Object sender, AdItem ad, int error) {
        if (listener != null) {
            listener.onFailed(this, ad, error);
        }
    }

    @Override
    public final void onClicked(Object sender, AdItem ad) {
        if (listener != null) {
            listener.onClicked(this, ad);
        }
    }

    @Override
    public final void onClosed(Object sender, AdItem ad) {
        if (listener != null) {
            listener.onClosed(this, ad);
        }
    }

    @Override
    public final void onLoaded(Object sender, AdItem ad) {
        if (listener != null) {
            // Passing the node rather than the ad lets the owner follow next, which
            // SimpleNativeAdList uses to load the following ad.
            listener.onLoaded(this, ad);
        }
    }

    public AdNode(T ad, AdEventListener<AdNode<T>> listener) {
        this.ad = ad;
        this.listener = listener;
        this.ad.setListener(this);
    }

}
