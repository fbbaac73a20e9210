/* Stand-in for Google Mobile Ads' native ad: its texts name the ad unit it was loaded for; a click on its ad view reports onAdClicked to the loader's listener. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {
    private final String adUnitId;
    final AdListener listener;

    NativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public CharSequence getHeadline() {
        return "Ad " + adUnitId;
    }

    public CharSequence getBody() {
        return "Sponsored";
    }

    public CharSequence getCallToAction() {
        return "Open";
    }
}
