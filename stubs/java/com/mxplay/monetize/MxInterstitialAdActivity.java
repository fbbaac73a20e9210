/*
 * Stand-in for the MX monetize SDK's interstitial screen for house ads: it shows the native ad of
 * the wrapper handed over in pendingAd, full screen, with a close button.
 */
package com.mxplay.monetize;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.MxInterstitialWrapper;
import unnamed.NativeAdDelegate;

public class MxInterstitialAdActivity extends Activity {
    public static MxInterstitialWrapper pendingAd;

    protected NativeAdDelegate takeAd() {
        NativeAdDelegate ad = pendingAd == null ? null : pendingAd.getNativeAd();
        pendingAd = null;
        return ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeAdDelegate ad = takeAd();
        if (ad == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(ad.inflateView(root, false), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
