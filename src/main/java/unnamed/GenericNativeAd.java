/*
 * A non-null loader means a load is in flight. The first of loaded, failed or timeout clears it,
 * and any later callback sees null and does nothing. load resets the previous ad, registers this
 * object for each format the AdType allows and arms the timeout on the main looper. It then hands
 * the loader to the owner. A loaded ad stays ready until show marks it used or until its max age
 * passes. inflateView wraps the layout in the SDK view class that matches the ad's format.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.json.JSONObject;

/**
 * Native ad of the AdMob and DFP types, loaded through an AdLoader that the owner starts with its
 * own request (AdLoaderListener). A load ends in one report: loaded (onLoaded), failed, or
 * failed with 1000008 when nothing came back in time (NativeAdTimeout).
 */
public final class GenericNativeAd extends AdListener implements NativeAdDelegate,
        NativeAppInstallAd.OnAppInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener {
    /**
     * Thirty seconds from load until the timeout runnable fires.
     */
    private static final long TIMEOUT_MILLIS = 30000;

    private final Context context;
    private final AdType adType;
    private final AdLoaderListener loaderListener;
    private final String adUnitId;
    private final int defaultLayoutRes;
    private final Handler handler;
    private final Runnable timeout;
    AdEventListener listener;
    private AdLoader loader;
    private NativeAd loadedAd;
    private long loadTime;
    /**
     * -1 means no max age; isReady treats any value of zero or less as unlimited.
     */
    private int validityMillis = -1;
    /**
     * Set by show and cleared by load, so each loaded ad counts as ready for one showing only.
     */
    private boolean used;

    public GenericNativeAd(Context context, AdType adType, AdLoaderListener loaderListener, String adUnitId,
                           int defaultLayoutRes, JSONObject config) {
        this.context = context;
        this.adType = adType;
        this.loaderListener = loaderListener;
        this.adUnitId = adUnitId;
        this.defaultLayoutRes = defaultLayoutRes;
        // The timeout is posted to the main looper, so it runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
        timeout = new NativeAdTimeout(this);
    }

    /**
     * Drops the request in flight, so a result that comes after the timeout is ignored.
     */
    static void notifyTimeout(GenericNativeAd ad) {
        ad.loader = null;
    }

    @Override
    public final void load() {
        // Clears the old ad first, so isReady stays false for as long as the new load runs.
        loadedAd = null;
        used = false;
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        if (adType.isAppInstall()) {
            builder.forAppInstallAd(this);
        }
        if (adType.isContent()) {
            builder.forContentAd(this);
        }
        // Assigned before the timeout is armed; from here on isLoading() is true.
        loader = builder.withAdListener(this).build();
        // Drops any timeout left from an earlier load, so a reload starts a fresh 30-second window
        // instead of leaving two running.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
        loaderListener.onAdLoaderReady(adType, loader);
    }

    @Override
    public final void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        onNativeAdLoaded(ad);
    }

    @Override
    public final void onContentAdLoaded(NativeContentAd ad) {
        onNativeAdLoaded(ad);
    }

    private void onNativeAdLoaded(NativeAd ad) {
        // Only a result for the current loader counts. After a failure or timeout the loader is
        // null and the late ad is discarded.
        if (loader != null) {
            loader = null;
            handler.removeCallbacks(timeout);
            loadedAd = ad;
            // Load time is the start point for the max age check in isReady.
            loadTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onLoaded(this, this);
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // The same guard as for success, so a failure after a timeout or a loaded ad is not
        // reported a second time.
        if (loader != null) {
            loader = null;
            handler.removeCallbacks(timeout);
            if (listener != null) {
                listener.onFailed(this, this, errorCode);
            }
        }
    }

    @Override
    public final void onAdClicked() {
        // Clicks pass on whatever the load state is, since they come from an ad that is already
        // shown.
        if (listener != null) {
            listener.onClicked(this, this);
        }
    }

    @Override
    public final boolean isLoading() {
        return loader != null;
    }

    /**
     * True for a loaded ad that was not shown yet and is within its max age, if one is set.
     */
    @Override
    public final boolean isReady() {
        // Example: with validityMillis 60000 and loadTime t, the ad is ready at t+60000 and not
        // ready at t+60001.
        return loadedAd != null && !used
                && (validityMillis <= 0 || System.currentTimeMillis() - loadTime <= validityMillis);
    }

    @Override
    public final void show() {
        // Only marks the ad used; it does not check isReady first.
        used = true;
    }

    @Override
    public final String getType() {
        return adType.toString();
    }

    @Override
    public final String getAdId() {
        return adUnitId;
    }

    @Override
    public final <T extends AdItem> void setListener(AdEventListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public final void setMaxAgeMillis(int max) {
        validityMillis = max;
    }

    /**
     * The layout goes into the SDK's ad view, its title, sub title and action filled from the ad;
     * with registerViews the ad view reports clicks. Before a load the bare layout is returned.
     */
    @Override
    public final View inflateView(ViewGroup parent, boolean registerViews, int layoutRes) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (loadedAd == null) {
            return inflater.inflate(layoutRes, parent, false);
        }
        // An app-install ad gets the app-install view; any other loaded ad gets the content view.
        NativeAdView adView = loadedAd instanceof NativeAppInstallAd
                ? new NativeAppInstallAdView(context) : new NativeContentAdView(context);
        // Inflated with the ad view as parent, so layout params resolve, but attached explicitly
        // on the next line.
        View content = inflater.inflate(layoutRes, adView, false);
        adView.addView(content);
        setText(content, R.id.native_ad_title, loadedAd.getHeadline());
        setText(content, R.id.native_ad_sub_title, loadedAd.getBody());
        setText(content, R.id.native_ad_action_button, loadedAd.getCallToAction());
        if (registerViews) {
            adView.setNativeAd(loadedAd);
        }
        return adView;
    }

    @Override
    public final View inflateView(ViewGroup parent, boolean registerViews) {
        return inflateView(parent, registerViews, defaultLayoutRes);
    }

    /**
     * Ids that the layout lacks are skipped, so a custom layout may leave out any of the three
     * fields.
     */
    private static void setText(View content, int id, CharSequence text) {
        TextView view = content.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }
}
