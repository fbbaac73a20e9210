/*
 * Presents a NativeAdDelegate as a full screen ManagedAd. The wrapper registers itself as the
 * delegate's listener and passes on only load, failure and click events, with itself as sender and
 * ad; open, close and ready events are dropped. show2 hands this object to
 * MxInterstitialAdActivity through a static field and starts that activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mxplay.monetize.MxInterstitialAdActivity;

public final class MxInterstitialWrapper implements AdEventListener, ManagedAd {
  protected NativeAdDelegate nativeAd;
  private final String placementId;
  private final Context context;

  public AdEventListener listener;
  private boolean cancelled;

  @Override public final void onReady(Object sender) {
  }

  @Override public final void onOpened(Object sender, AdItem ad) {
  }

  @Override public final void onFailed(Object sender, AdItem ad, int reason) {
    if (listener != null) {
      listener.onFailed(MxInterstitialWrapper.this, MxInterstitialWrapper.this, reason);
    }
  }

  @Override public final void onClicked(Object sender, AdItem ad) {

    if (listener != null) {
      listener.onClicked(this, this);
    }
  }

  @Override public final void onClosed(Object sender, AdItem ad) {
  }

  @Override public final void onLoaded(Object sender, AdItem ad) {

    if (listener != null) {
      listener.onLoaded(this, this);
    }
  }


  public MxInterstitialWrapper(Context context, String placementId, NativeAdDelegate delegate) {
    this.context = context;
    this.placementId = placementId;
    this.nativeAd = delegate;

    nativeAd.setListener(this);
  }

  @Override public final void show() {
    cancelled = true;
    // Marking the wrapper cancelled and forwarding show to the delegate keeps isReady false until
    // the next load.
    nativeAd.show();
  }

  @Override public final void setMaxAgeMillis(int max) {
    // The age limit is stored only by the delegate; this wrapper's isReady adds just the cancelled
    // check.
    nativeAd.setMaxAgeMillis(max);
  }

  public final NativeAdDelegate getNativeAd() {
    return nativeAd;
  }

  @Override public final String getAdId() {
    return placementId;
  }

  @Override public final String getType() {
    return nativeAd.getType();
  }

  @Override public final <T extends AdItem> void setListener(AdEventListener<T> listener) {
    this.listener = listener;
  }

  @Override public final void show2() {
    MxInterstitialAdActivity.pendingAd = this;
    Intent intent = new Intent(context, MxInterstitialAdActivity.class);
    // NEW_TASK lets startActivity work from a context that is not an Activity, such as the
    // application context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override public final void load() {
    cancelled = false;
    nativeAd.load();
  }

  @Override public final boolean isLoading() {
    return nativeAd.isLoading();
  }

  @Override public final boolean isReady() {
    if (cancelled) {
      return false;

    }

    return nativeAd.isReady();
  }
}
