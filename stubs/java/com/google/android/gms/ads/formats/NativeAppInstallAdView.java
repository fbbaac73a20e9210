/* Stand-in for Google Mobile Ads' NativeAppInstallAdView (see NativeAdView). */
package com.google.android.gms.ads.formats;

import android.content.Context;

public final class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context) {
        super(context);
    }
}
