/*
 * Wraps another ad delegate, registers itself as that delegate's listener, and turns its loading
 * into a single timed result. load either waits on a load already in progress, reports an
 * already-ready ad after a short delay, or starts a fresh load. In each case a Handler timer
 * reports the outcome if the wrapped ad does not answer first. A wrapped onLoaded or onFailed that
 * arrives in time cancels the timer; one that arrives later is ignored, because loading is already
 * false. Every callback reaches the listener with this wrapper as both list and ad.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public class DelayedAd implements AdEventListener, NativeAdDelegate {
    public static final String TAG = DelayedAd.class.getSimpleName();
    private NativeAdDelegate wrapped;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructed this object, and that thread must have one.
     */
    private final Handler handler;
    private boolean loading;
    private boolean loaded;
    private AdEventListener listener;

    @Override
    public final void onReady(Object adList) {

    }

    @Override
    public final void onOpened(Object adList, AdItem nativeAd) { }

    @Override
    public final void onFailed(Object adList, AdItem nativeAd, int errorCode) {
        if(loading) {
            loading = false;
            loaded = false;
            cancelPending();
            if(listener != null) {
                listener.onFailed(DelayedAd.this, DelayedAd.this, errorCode);
            }
        }
    }

    @Override
    public final void onClicked(Object adList, AdItem nativeAd) {
        if(listener != null) {
            listener.onClicked(DelayedAd.this, DelayedAd.this);
        }
    }

    @Override
    public final void onClosed(Object adList, AdItem nativeAd) { }

    @Override
    public final void onLoaded(Object adList, AdItem nativeAd) {
        if(loading) {
            loading = false;
            loaded = true;
            cancelPending();
            if(listener != null) {
                listener.onLoaded(DelayedAd.this, DelayedAd.this);
            }
        }
    }

    public DelayedAd(NativeAdDelegate delegate) {
        this.wrapped = delegate;
        this.wrapped.setListener(this);
        handler = new Handler();
    }

    @Override
    public final void show() {
        wrapped.show();
    }

    @Override
    public final String getType() {
        return wrapped.getType();
    }

    @Override
    public final String getAdId() {
        return wrapped.getAdId();
    }

    @Override
    public final void load() {
        // A second load while one is pending is ignored and gets no separate callback.
        if(loading) return;

        loading = true;
        loaded = false;
        // The delays are 15000 ms when the wrapped ad is already loading, and 100 ms followed by a
        // readiness check when it is already ready. A fresh load gets 30000 ms, so one that never
        // answers is reported failed after 30 s.
        if(wrapped.isLoading()) {
            postLoad(15000, false);
        }
        else if(wrapped.isReady()) {
            postLoad(100, true);
        }
        else {
            wrapped.load();
            postLoad(15000 * 2, false);
        }
    }

    // reports the result once the delay has passed, unless a callback cancelled it first
    private void postLoad(int delayMillis, final boolean checkReady) {
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // With checkReady false this always reports failure, since it only runs when no
                // wrapped callback arrived in time.
                loading = false;
                loaded = false;
                if(checkReady && wrapped.isReady()) {
                    loaded = true;
                }
                if(listener != null) {
                    if (loaded) {
                        listener.onLoaded(DelayedAd.this, DelayedAd.this);
                    } else {
                        listener.onFailed(DelayedAd.this, DelayedAd.this, 1047228);
                    }
                }
            }
        }, delayMillis);
    }

    private void cancelPending() {
        // The null token removes every pending runnable on this private handler, which means only
        // this wrapper's timers.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean isLoading() {
        return loading;
    }

    @Override
    public final boolean isReady() {
        // Both checks are needed, because the wrapped ad can stop being ready after this wrapper
        // reported it loaded, for example when it expires or is shown.
        return loaded && wrapped.isReady();
    }

    @Override
    public final View inflateView(ViewGroup parent, boolean registerViews) {
        return wrapped.inflateView(parent, registerViews);
    }

    @Override
    public final View inflateView(ViewGroup parent, boolean registerViews, int layoutRes) {
        return wrapped.inflateView(parent, registerViews, layoutRes);
    }

    @Override
    public final <T extends AdItem> void setListener(AdEventListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public final void setMaxAgeMillis(int ageMillis) {
        wrapped.setMaxAgeMillis(ageMillis);
    }
}
