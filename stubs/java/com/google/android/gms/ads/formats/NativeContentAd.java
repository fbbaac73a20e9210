/* Stand-in for Google Mobile Ads' NativeContentAd (see NativeAd). */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public final class NativeContentAd extends NativeAd {

    public NativeContentAd(String adUnitId, AdListener listener) {
        super(adUnitId, listener);
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
