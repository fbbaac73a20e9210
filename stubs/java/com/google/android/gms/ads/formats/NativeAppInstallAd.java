/* Stand-in for Google Mobile Ads' NativeAppInstallAd (see NativeAd). */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public final class NativeAppInstallAd extends NativeAd {

    /**
     * The SDK's class is abstract; this one is not.
     */
    public NativeAppInstallAd(String adUnitId, AdListener listener) {
        super(adUnitId, listener);
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
