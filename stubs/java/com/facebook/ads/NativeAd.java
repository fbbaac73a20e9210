/*
 * Stand-in for Facebook Audience Network's NativeAd, with the fill rule of InterstitialAd: a
 * placement id containing "nofill" gets no fill, any other fills, reported on the main thread. Its
 * texts name the placement; its images are plain grey; registered views report clicks.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public final class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;

    public enum MediaCacheFlag {
        NONE, ICON, IMAGE, VIDEO;

        public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
    }

    public static final class Image {
    }

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /**
     * The flags are ignored and nothing is fetched; fill depends only on the placement id, where
     * Audience Network requests the ad from its servers.
     */
    public void loadAd(EnumSet<MediaCacheFlag> flags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId.contains("nofill")) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        // Ignores the image and sets a plain grey drawable, where Audience Network downloads the
        // image and shows it.
        view.setImageDrawable(new ColorDrawable(Color.GRAY));
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    public String getAdTitle() {
        return "Ad " + placementId;
    }

    public String getAdSubtitle() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickable) {
        for (View v : clickable) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(NativeAd.this);
                    }
                }
            });
        }
    }
}
