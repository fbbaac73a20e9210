/* Stand-in for Facebook Audience Network's MediaView: shows the ad's cover image as a plain grey frame. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd ad) {
        setBackgroundColor(Color.GRAY);
    }
}
