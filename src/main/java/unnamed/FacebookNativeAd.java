/*
 * Adapts one Facebook native ad to NativeAdDelegate. load requests a fresh ad, the SDK listener
 * turns its results into onLoaded, onFailed and onClicked calls, and inflateView builds and fills
 * a view from the loaded ad. create returns the object wrapped in DelayedAd, which becomes its
 * listener. nativeAd is non-null only while a request is pending, loadedAd holds the result, and
 * the loading flag marks the ad as shown. A weakly held view can be reused across inflateView
 * calls when the config enables cacheView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public final class FacebookNativeAd implements NativeAdDelegate {
    private final Context context;
    private final JSONObject config;
    private final boolean cacheView;
    /**
     * Passed to the SDK each time a NativeAd is built, and also returned by getAdId.
     */
    final String placementId;
    private final String adType;
    /**
     * Non-null only between load and the SDK's first callback for that request; isLoading reports
     * exactly this.
     */
    NativeAd nativeAd;
    Ad loadedAd;
    AdEventListener listener;
    /**
     * Set when an ad arrives; isReady measures the validity window from here.
     */
    long loadTime;
    /**
     * Zero or below, the default, means a loaded ad never expires.
     */
    private int validityMillis = -1;
    /**
     * Held weakly, so the last inflated view can be reused only while something else still
     * references it.
     */
    private WeakReference<View> cachedView;
    private int cachedLayoutRes;
    /**
     * Set by show and cleared by load, and isReady requires it to be false. It is not what
     * isLoading returns.
     */
    private boolean loading;
    private final int defaultLayoutRes;
    private boolean video;
    /**
     * Resource strings used as view tags to find the click targets; views tagged with the "both"
     * string are searched first.
     */
    private final String fbActionFlag;
    private final String bothActionFlag;

    private FacebookNativeAd(Context context, String type, String id, JSONObject config, int defaultLayoutRes) {
        this.context = context;
        adType = type;
        placementId = id;
        this.config = config;
        // A null config means no video and no view caching.
        video = config != null && config.optBoolean("video");
        this.defaultLayoutRes = defaultLayoutRes;
        fbActionFlag = context.getResources().getString(R.string.ad_action_flag_fb);
        bothActionFlag = context.getResources().getString(R.string.ad_action_flag_both);
        if(config != null) {
            cacheView = config.optBoolean("cacheView", false);
        }
        else {
            cacheView = false;
        }
    }

    /**
     * The constructor is private, so every instance comes wrapped in a DelayedAd, whose
     * constructor replaces the listener with itself.
     */
    public static NativeAdDelegate create(Context context, String type, String id, JSONObject config, int defaultLayoutRes) {
        return new DelayedAd(new FacebookNativeAd(context, type, id, config, defaultLayoutRes));
    }

    @Override
    public final void show() {
        // Marks the ad as used, so isReady() returns false from now on until the next load.
        loading = true;
        detachView();
    }

    @Override
    public final <T extends AdItem> void setListener(AdEventListener<T> listener2) {
        this.listener = listener2;
    }

    @Override
    public final void setMaxAgeMillis(int ageMillis) {
        this.validityMillis = ageMillis;
    }

    @Override
    public final void load() {
        // Clears the previous result and the shown flag and detaches any cached view, so a view
        // filled from the old ad is never reused for the new one.
        nativeAd = null;
        loadedAd = null;
        loading = false;
        detachView();
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public final void onError(Ad ad, AdError error) {
                // Callbacks act only while a request is pending, and they clear nativeAd, so a
                // second callback for the same request is ignored.
                if (nativeAd != null) {
                    nativeAd = null;
                    loadedAd = null;

                    if(listener != null) {
                        int errorCode = error.getErrorCode();
                        // map SDK error codes to the app's own codes
                        switch (errorCode) {
                            case 1000:
                                errorCode = 2;
                                break;
                            case 1001:
                                errorCode = 3;
                                break;
                        }
                        listener.onFailed(FacebookNativeAd.this, FacebookNativeAd.this, errorCode);
                    }
                }
            }

            @Override
            public final void onAdLoaded(Ad ad) {
                if (nativeAd != null) {
                    nativeAd = null;
                    // The Ad received here is later cast to NativeAd when views are bound.
                    loadedAd = ad;
                    // Start of the validity window checked by isReady().
                    loadTime = System.currentTimeMillis();
                    if(listener != null) {
                        // Success is reported through onLoaded, which DelayedAd treats as the
                        // ad having loaded.
                        listener.onLoaded(FacebookNativeAd.this, FacebookNativeAd.this);
                    }
                }
            }

            @Override
            public final void onAdClicked(Ad ad) {
                if(listener  != null) {
                    listener.onClicked(FacebookNativeAd.this, FacebookNativeAd.this);
                }
            }

            @Override
            public final void onLoggingImpression(Ad ad) {
            }
        });

        // Video ads cache all media; other ads cache only the icon and the cover image.
        if(video) {
            nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
        }
        else {
            nativeAd.loadAd(EnumSet.of(NativeAd.MediaCacheFlag.ICON, NativeAd.MediaCacheFlag.IMAGE));
        }
    }

    /**
     * Removes the cached view from its parent, strips its children and forgets it, so the next
     * inflateView inflates afresh.
     */
    private void detachView() {
        if(cachedView != null) {
            View cached = cachedView.get();
            if(cached != null) {
                ViewParent parent = cached.getParent();
                if(parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(cached);
                }
                if(cached instanceof ViewGroup) {
                    ((ViewGroup)cached).removeAllViews();
                }
            }
        }
        cachedView = null;
    }

    @Override
    public final boolean isLoading() {
        return nativeAd != null;
    }

    @Override
    public final boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        // With validityMillis 300000 and loadTime T, the ad is still ready at T+300000 and not
        // ready at T+300001. After show it is not ready at any time.
        return loadedAd != null && !loading && (validityMillis <= 0 || currentTimeMillis - loadTime <= (long) validityMillis);
    }

    @Override
    public final String getType() {
        // Returns the type given at creation; getAdId() returns the placement id.
        return adType;
    }

    @Override
    public final String getAdId() {
        return placementId;
    }

    @Override
    public final View inflateView(ViewGroup parent, boolean registerViews, int layoutRes) {
        View v;
        if(cacheView) {
            // Reuse needs caching on, the same layout as the last call, and a view that is still
            // alive. The view is moved off its old parent and rebound with cache set, which only
            // redoes click registration, since its content is already filled.
            if (cachedLayoutRes == layoutRes && cachedView != null && (v = cachedView.get()) != null) {
                ViewParent parent2 = v.getParent();
                if (parent2 instanceof ViewGroup) {
                    ((ViewGroup)parent2).removeView(v);
                }
                Object[] logArgs = new Object[]{placementId};
                bindViews((NativeAd)loadedAd, v, registerViews, true);
                return v;
            }
            Object[] logArgs = new Object[]{placementId};
        }
        else {
            Object[] logArgs = new Object[]{placementId};
        }
        cachedLayoutRes = layoutRes;
        LayoutInflater loader = LayoutInflater.from(context);
        // The container is inflated against parent only to get layout params and is not attached;
        // the caller must add the returned view itself.
        v = loader.inflate(R.layout.native_ad_fb_container, parent, false);
        View child = loader.inflate(layoutRes, (ViewGroup) v, false);
        ViewGroup.LayoutParams lpChild = child.getLayoutParams();
        ViewGroup.LayoutParams lpContainer = v.getLayoutParams();
        // The container has layout params only when a parent was given, so only then are the
        // child's width and height copied onto it, making the wrapper take the layout's size.
        if(parent != null && lpContainer != null && lpChild != null) {
            lpContainer.width = lpChild.width;
            lpContainer.height = lpChild.height;
        }
        ((ViewGroup)v).addView(child);

        // When no ad has loaded, loadedAd is null and the view is returned unfilled.
        bindViews((NativeAd)loadedAd, v, registerViews, false);
        cachedView = new WeakReference<View>(v);

        return v;
    }

    @Override
    public final View inflateView(ViewGroup parent, boolean registerViews) {
        return inflateView(parent, registerViews, defaultLayoutRes);
    }

    /**
     * mode carries the caller's registerViews flag, and cache true means the view was filled
     * earlier, so only click registration runs. Each looked-up view is optional and is skipped
     * when the layout lacks it.
     */
    private void bindViews(NativeAd nativeAd, View convertView, boolean mode, boolean cache) {
        if(nativeAd != null) {
            ImageView adImageImageView = convertView.findViewById(R.id.native_ad_image);
            ImageView adIconImageView = convertView.findViewById(R.id.native_ad_icon);
            TextView adTitleTextView = convertView.findViewById(R.id.native_ad_title);
            TextView adSubtitleTextView = convertView.findViewById(R.id.native_ad_sub_title);
            TextView adCallToActionTextView = convertView.findViewById(R.id.native_ad_action_button);
            ViewGroup adChoiceContainer = convertView.findViewById(R.id.native_ad_choice_container);

            if (!cache && adChoiceContainer != null) {
                adChoiceContainer.addView((View)new AdChoicesView(context, nativeAd, true), 0);
            }
            if (!cache && adIconImageView != null) {
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIconImageView);
            }
            if (!cache && adTitleTextView != null) {
                adTitleTextView.setText(nativeAd.getAdTitle());
            }
            if (!cache && adSubtitleTextView != null) {
                adSubtitleTextView.setText(nativeAd.getAdSubtitle());
            }
            if (!cache && adCallToActionTextView != null) {
                adCallToActionTextView.setText(nativeAd.getAdCallToAction());
            }
            // The MediaView is added before the image is removed so it keeps the same index. With
            // the image at index 2, the MediaView goes in at 2, the image shifts to 3 and is
            // removed, leaving the MediaView at 2 with the image's id and layout params.
            if (!cache && adImageImageView != null && video) {
                // replace the image view with a MediaView at the same position
                ViewGroup parent = (ViewGroup) adImageImageView.getParent();
                int len = parent.getChildCount();
                int position = -1;
                for (int i = 0; i < len; i++) {
                    if (adImageImageView == parent.getChildAt(i)) {
                        position = i;
                        break;
                    }
                }
                MediaView adImageMediaView = new MediaView(adImageImageView.getContext());
                adImageMediaView.setLayoutParams(adImageImageView.getLayoutParams());
                parent.addView(adImageMediaView, position);
                adImageMediaView.setId(adImageImageView.getId());
                parent.removeView(adImageImageView);
                adImageMediaView.setNativeAd(nativeAd);
            } else if (!cache && adImageImageView != null) {
                NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adImageImageView);
            }

            if (mode) {
                // Click targets are the views tagged with the "both" string, or with the Facebook
                // string if none carry it, plus the icon and call-to-action views. The whole view
                // is registered only when that list ends up empty.
                List<View> views = new LinkedList<View>();
                this.collectTaggedViews(convertView, this.bothActionFlag, views);
                if (views.size() == 0) {
                    this.collectTaggedViews(convertView, this.fbActionFlag, views);
                }
                if (adIconImageView != null && !views.contains(adIconImageView)) {
                    views.add((View) adIconImageView);
                }
                if (adCallToActionTextView != null && !views.contains(adCallToActionTextView)) {
                    views.add((View) adCallToActionTextView);
                }
                if (views.size() > 0) {
                    nativeAd.registerViewForInteraction(convertView, views);
                } else {
                    nativeAd.registerViewForInteraction(convertView);
                }
            }
        }
    }

    /**
     * Depth-first search. A view whose tag matches is added, and if it is a group, its children
     * are not searched further.
     */
    private void collectTaggedViews(View convertView, String tagString, List<View> views) {
        if(tagString.equals(convertView.getTag())) {
            views.add(convertView);
        } else if(convertView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) convertView;
            for(int i = 0, len = viewGroup.getChildCount(); i < len; i++) {
                View child = viewGroup.getChildAt(i);
                collectTaggedViews(child, tagString, views);
            }
        }
    }
}
