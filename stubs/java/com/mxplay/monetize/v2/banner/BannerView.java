/*
 * Stand-in for the MX monetize SDK's banner view. It tries the banner's ad units in order, on the
 * main thread, with the fill rule of every ad stand-in (an id containing "nofill" gets no fill) and
 * shows the first that fills as a plain label of the unit, at the banner size's height; with none
 * filling it stays empty. resume and pause only mark whether the banner is on screen.
 */
package com.mxplay.monetize.v2.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import java.util.List;

public final class BannerView extends FrameLayout {
    private boolean resumed;

    public BannerView(Context context, AdSize adSize, final List<Pair<String, String>> ads) {
        super(context);
        final int height = adSize != null && adSize.getHeight() > 0 ? adSize.getHeight() : 50;
        post(new Runnable() {
            @Override
            public void run() {
                for (Pair<String, String> ad : ads) {
                    if (!ad.second.contains("nofill")) {
                        TextView label = new TextView(getContext());
                        label.setText("Ad " + ad.first + " " + ad.second);
                        label.setGravity(Gravity.CENTER);
                        label.setBackgroundColor(Color.LTGRAY);
                        addView(label, LayoutParams.MATCH_PARENT, (int) (height * getResources().getDisplayMetrics().density));
                        return;
                    }
                }
            }
        });
    }

    public void resume() {
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }
}
