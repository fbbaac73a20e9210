/*
 * Shared base for interstitials that load through SDK callbacks, implementing ManagedAd around a
 * loading flag, a cancelled flag and a load timestamp. Subclasses supply doLoad and register this
 * object as their SDK listener. The AdListener callbacks then clear loading, stamp the load time
 * and forward each event to one AdEventListener, with this object as sender and ad. show only
 * marks the ad cancelled, so isReady stays false until load runs again.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public abstract class BaseInterstitialAd extends AdListener implements ManagedAd {
  public static final String TAG = BaseInterstitialAd.class.getSimpleName();

  private boolean cancelled;
  private String type;
  private long loadedAtMillis;
  /**
   * A value of 0 or below disables the age limit used by isReady.
   */
  private int maxAgeMillis = -1;
  public final String adUnitId;

  boolean loading;

  public Context context;
  public Bundle extras;

  public AdEventListener listener;

  Runnable retryRunnable;
  public final Handler handler;

  public BaseInterstitialAd(Context context, String adId, String type, Bundle extras) {
    adUnitId = adId;
    this.type = type;
    this.extras = extras;
    this.context = context;

    // Bound to the main looper, so the delayed failure report always runs on the main thread,
    // whichever thread called load.
    handler = new Handler(Looper.getMainLooper());
  }

  @Override public final void show() {
    cancelled = true;

  }

  @Override public final void setMaxAgeMillis(int maxAgeMillis) {
    this.maxAgeMillis = maxAgeMillis;
  }

  @Override public final <T extends AdItem> void setListener(AdEventListener<T> listener) {
    this.listener = listener;
  }

  /**
   * Resets cancelled and sets loading before doLoad. A throw from doLoad does not reach the
   * caller; it becomes onFailed with code 1000008, 100 ms later.
   */
  @Override public final void load() {
    try {

      cancelled = false;
      loading = true;

      doLoad();
    } catch (Throwable err) {
      Logger.logError(err);

      // report the failure asynchronously
      retryRunnable = new Runnable() {
        @Override public void run() {
          retryRunnable = null;
          // Clearing loading before notifying means isLoading and isReady already treat the failed
          // attempt as finished when the listener hears of it.
          loading = false;
          if (listener != null) {
            listener.onFailed(BaseInterstitialAd.this, BaseInterstitialAd.this,
                  1000008);
          }
        }
      };
      handler.postDelayed(retryRunnable, 100L);
    }
  }

  public abstract void doLoad();

  @Override public void show2() {
    // do nothing
  }

  @Override public boolean isLoading() {
    return loading;
  }

  @Override public boolean isReady() {
    if (cancelled) {
      return false;

    }

    boolean expired = maxAgeMillis > 0 && ((System.currentTimeMillis() - loadedAtMillis) > maxAgeMillis);
    if (expired) return false;

    // This returns true whenever no load is in progress, even after a failed load. DfpInterstitial
    // narrows it with the SDK's loaded state.
    return !isLoading();
  }

  @Override public final String getType() {
    return type;
  }

  @Override public final String getAdId() {
    return adUnitId;
  }

  public void onAdClosed() {
    if (listener != null) {
      listener.onClosed(BaseInterstitialAd.this, BaseInterstitialAd.this);
    }
  }

  /**
   * loading is cleared before the listener runs, so isLoading reads false inside the callback.
   */
  public void onAdFailedToLoad(int errorCode) {
    loading = false;
    if (listener != null) {
      listener.onFailed(BaseInterstitialAd.this, BaseInterstitialAd.this, errorCode);
    }
  }

  public void onAdLeftApplication() {
  }

  public void onAdOpened() {
    if (listener != null) {
      listener.onOpened(BaseInterstitialAd.this, BaseInterstitialAd.this);
    }
  }

  public void onAdLoaded() {
    loading = false;
    loadedAtMillis = System.currentTimeMillis();

    if (listener != null) {
      listener.onLoaded(BaseInterstitialAd.this, BaseInterstitialAd.this);
    }
  }
}
