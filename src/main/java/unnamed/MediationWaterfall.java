/*
 * A concrete waterfall that takes all its settings from one AdOptions object and maps each config
 * type to an interstitial adapter. Native types known to AdType are wrapped in
 * NativeInterstitialWrapper. "admob" and "admobAOL" become AdMobInterstitial, "DFPInterstitial"
 * becomes DfpInterstitial, and "facebookInterstitial" becomes FacebookInterstitial.
 * "mxAppInstallInterstitial" becomes an MxInterstitialWrapper around a native delegate.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdLoader;

import org.json.JSONObject;

public final class MediationWaterfall extends AdWaterfall implements AdLoaderListener {
  private AdOptions config;

    public MediationWaterfall(AdOptions config) {
        super(config.context, config.listener, config.maxAgeMillis, config.adsById, config.parser);
        this.config = config;
    }

    @Override protected final boolean isSupportedType(String type) {
        return isMxType(type) || isAdMobType(type)
                || TextUtils.equals(type, "facebookInterstitial")
                || TextUtils.equals(type, "mxAppInstallInterstitial")
        || DfpInterstitial.isDfpType(type);
    }

    private static boolean isMxType(String adType) {
        return AdType.fromName(adType) != null;
    }

    private static boolean isAdMobType(String adType) {
        return TextUtils.equals(adType, "admob") || TextUtils.equals(adType, "admobAOL");
    }

    @Override protected final ManagedAd createAd(Context context, String id, String type, JSONObject json) {
    ManagedAd ad = null;

    // The checks run in order, and each later one applies only while ad is still null. A type that
    // AdType recognises is therefore always built as a native wrapper, even if a later check would
    // also match.
    if (isMxType(type)) {
      AdType adType = AdType.fromName(type);

      NativeAdDelegate nativeAdDelegate =
          "fb".equals(type) ? FacebookNativeAd.create(context, type, id, json, config.layoutId) : AdType.mxAppInstall.toString().equals(type)
              ? NativeAdImpl.create(context, type, id, config.layoutId)
              : new GenericNativeAd(context, adType, this, id, config.layoutId, json);
      ad = new NativeInterstitialWrapper(context, id, nativeAdDelegate);
    }

    if (ad == null && isAdMobType(type)) {
      ad = new AdMobInterstitial(context, id, type, config.adConfig);
    }

        if (ad == null && DfpInterstitial.isDfpType(type)) {
          ad = new DfpInterstitial(context, id, type, config.extras);
        }

    if (ad == null && TextUtils.equals(type, "facebookInterstitial")) {
      ad = new FacebookInterstitial(context, id, type);
    }

    if (ad == null && TextUtils.equals(type, "mxAppInstallInterstitial")) {
      // Without extras, or without the key, the default full screen layout is used.
      int layout = config.extras == null ? R.layout.native_ad_full_screen : config.extras
          .getInt("key_custom_mx_install_interstitial_layout", R.layout.native_ad_full_screen);
      NativeAdDelegate delegate = NativeAdImpl.create(context, type, id, layout);
      ad = new MxInterstitialWrapper(context, id, delegate);
    }

    return ad;
  }

    @Override public final void clear() {
        if (config != null) {
            // Drops the request provider that AdMobInterstitial instances were built with, before
            // the base clear runs.
            config.adConfig = null;
        }
        super.clear();
    }

  @Override public final void onAdLoaderReady(AdType type, AdLoader loader) {
    type.load(loader, config.adRequest);
  }
}
