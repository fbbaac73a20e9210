/* Stand-in for the MX monetize SDK's interstitial screen for native ads: as MxInterstitialAdActivity, for the wrapper in its own pendingAd. */
package com.mxplay.monetize;

import unnamed.NativeAdDelegate;
import unnamed.NativeInterstitialWrapper;

public class NativeInterstitialAdActivity extends MxInterstitialAdActivity {
    public static NativeInterstitialWrapper pendingAd;

    @Override
    protected NativeAdDelegate takeAd() {
        NativeAdDelegate ad = pendingAd == null ? null : pendingAd.getNativeAd();
        pendingAd = null;
        return ad;
    }
}
