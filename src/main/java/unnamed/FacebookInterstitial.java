/*
 * Adapts an Audience Network InterstitialAd to the ManagedAd contract. load marks the ad as
 * loading and posts the SDK call to the main looper. The SDK reports back to this object as its
 * InterstitialAdListener. Those callbacks clear loading, stamp the load time, and forward load,
 * error, click and dismiss events to one AdEventListener, with this object as sender and ad.
 * Readiness combines three checks: the cancelled flag that show sets and load clears, an optional
 * age limit, and the SDK's isAdLoaded.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class FacebookInterstitial implements ManagedAd, InterstitialAdListener {
  private final String placementId;
  private final Handler handler;
  private InterstitialAd ad;

  private boolean loading;
  private boolean cancelled;
  private String type;
  private long loadedAtMillis;

  /**
   * A value of 0 or below turns off the staleness check in isReady.
   */
  private int maxAgeMillis = -1;
  private AdEventListener listener;

  public FacebookInterstitial(Context context, String placementId, String type) {
    this.placementId = placementId;
    this.type = type;

    handler = new Handler(Looper.getMainLooper());

    ad = new InterstitialAd(context, placementId);
    ad.setAdListener(this);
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

  @Override public final void load() {
    // loading is set before posting, so isLoading is true as soon as load returns, even though the
    // request starts later.
    loading = true;
    cancelled = false;
    // Posting to the main looper runs the SDK call on the main thread even when load is called
    // from another thread. A throw is reported as soon as the posted task runs, with no added
    // delay.
    handler.post(new Runnable() {
      @Override public void run() {
        try {
          ad.loadAd();
        } catch (Throwable err) {
          // Cleared before the listener runs, so a listener that checks isLoading sees false.
          loading = false;

          if (listener != null) {
            listener.onFailed(FacebookInterstitial.this, FacebookInterstitial.this,
                1000008);
          }

          Logger.logError(err);
        }
      }
    });
  }

  @Override public final void show2() {
    ad.show();
  }

  @Override public final boolean isLoading() {
    return loading;
  }

  @Override public final boolean isReady() {
    if (cancelled) {
      return false;

    }

    // Example: with maxAgeMillis 900000, an ad loaded 900001 ms ago is stale and not ready; with
    // -1, age never matters.
    boolean expired = maxAgeMillis > 0 && ((System.currentTimeMillis() - loadedAtMillis) > maxAgeMillis);
    if (expired) return false;

    return ad.isAdLoaded();
  }


  @Override public final String getType() {
    return type;
  }

  @Override public final String getAdId() {
    return placementId;
  }

  @Override public final void onInterstitialDisplayed(Ad ad) {
  }

  @Override public final void onInterstitialDismissed(Ad ad) {
    if (listener != null) {
      listener.onClosed(FacebookInterstitial.this, FacebookInterstitial.this);
    }
  }

  @Override public final void onError(Ad ad, AdError error) {
    loading = false;
    new StringBuilder("failed : ").append(this.ad.getPlacementId()).append(" : ")
        .append(error == null ? "" : error.getErrorMessage());
    if (listener != null) {
      listener.onFailed(FacebookInterstitial.this, FacebookInterstitial.this,
          error == null ? 1000008 : error.getErrorCode());
    }
  }

  @Override public final void onAdLoaded(Ad ad) {
    loading = false;

    loadedAtMillis = System.currentTimeMillis();
    if (listener != null) {
      listener.onLoaded(FacebookInterstitial.this, FacebookInterstitial.this);
    }
  }

  @Override public final void onAdClicked(Ad ad) {

    if (listener != null) {
      listener.onClicked(FacebookInterstitial.this, FacebookInterstitial.this);
    }
  }

  @Override public final void onLoggingImpression(Ad ad) {
  }
}
