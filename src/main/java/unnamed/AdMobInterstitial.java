/*
 * Adapts a Google Mobile Ads InterstitialAd to the ManagedAd contract. The constructor registers
 * this object as the SDK's listener. load asks the AdRequestProvider for a request of the stored
 * type and hands it to the SDK. SDK callbacks are forwarded to one AdEventListener, with this
 * object as both sender and ad. Readiness combines three checks: a cancelled flag that show sets
 * and load clears, an optional age limit counted from the last onAdLoaded, and the SDK's own
 * loaded state. show2 displays the ad.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class AdMobInterstitial extends AdListener implements ManagedAd {
  private AdEventListener listener;
  private InterstitialAd ad;

  private final String adUnitId;
  private final Handler handler;
  private Runnable retryRunnable;
  private AdRequestProvider requestFactory;
  /**
   * Any value of 0 or below, including this -1 default, turns the age check in isReady off.
   */
  private int maxAgeMillis = -1;
  private boolean cancelled;
  private long loadedAtMillis;
  private String type;

  public AdMobInterstitial(Context context, String adId, String type, AdRequestProvider adRequest) {
    this.type = type;
    this.requestFactory = adRequest;
    this.ad = new InterstitialAd(context);
    this.adUnitId = adId;
    // No Looper is given, so the Handler binds to the looper of the constructing thread, and the
    // delayed failure report runs there.
    handler = new Handler();
    ad.setAdUnitId(adId);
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
    cancelled = false;
    try {
      // Building the request and starting the load share one try. A throw from either becomes
      // onFailed with code 1000008.
      ad.loadAd(requestFactory.createRequest(type));
    } catch (Throwable err) {
      Logger.logError(err);

      // report the failure asynchronously
      retryRunnable = new Runnable() {
        @Override public void run() {
          retryRunnable = null;
          if (listener != null) {
            listener.onFailed(AdMobInterstitial.this, AdMobInterstitial.this,
                1000008);
          }
        }
      };
      handler.postDelayed(retryRunnable, 100L);

    }
  }

  @Override public final void show2() {
    ad.show();
  }

  @Override public final boolean isLoading() {
    // A pending delayed failure counts as loading, so during the 100 ms before onFailed fires the
    // ad does not look idle.
    return retryRunnable != null || ad.isLoading();
  }

  @Override public final boolean isReady() {
    if (cancelled) {
      return false;

    }

    // Example: with maxAgeMillis 60000 and a load that finished 61000 ms ago, 61000 > 60000, so
    // the ad is stale and reports not ready.
    boolean expired = maxAgeMillis > 0 && ((System.currentTimeMillis() - loadedAtMillis) > maxAgeMillis);
    if (expired) return false;

    return ad.isLoaded();
  }


  @Override public final String getType() {
    return type;
  }

  @Override public final String getAdId() {
    return adUnitId;
  }

  @Override
  public final void onAdClosed() {
    if (listener != null) {
      listener.onClosed(AdMobInterstitial.this, AdMobInterstitial.this);
    }
  }

  @Override
  public final void onAdFailedToLoad(int errorCode) {
    if (listener != null) {
      listener.onFailed(AdMobInterstitial.this, AdMobInterstitial.this, errorCode);
    }
  }

  @Override
  public final void onAdLeftApplication() {
  }

  @Override
  public final void onAdOpened() {
    if (listener != null) {
      listener.onOpened(AdMobInterstitial.this, AdMobInterstitial.this);
    }
  }

  @Override
  public final void onAdLoaded() {
    loadedAtMillis = System.currentTimeMillis();

    if (listener != null) {
      listener.onLoaded(AdMobInterstitial.this, AdMobInterstitial.this);
    }
  }
}
