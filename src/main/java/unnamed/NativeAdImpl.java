/*
 * Loads one native ad offer for a placement, renders it into an inflated view and reports load,
 * failure, click and impression events. load() checks connectivity and registers loadListener with
 * the shared OfferLoader. It then either hands a cached Offer to the loader's dispatch or queues a
 * network task, and loadListener stores the result in offer. inflateView binds that offer to fixed
 * view ids, routes clicks to the store opener and arms an ImpressionChecker, which polls
 * getVisibilityFlags until the container is fully visible. show() resets the impression state for
 * the next inflated view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NativeAdImpl implements NativeAdDelegate {

    /**
     * Holds the container weakly and is posted to that view. It fires the impression callback at
     * most once until show() resets impressed, and rechecks while the view is not fully visible.
     */
    public final class ImpressionChecker implements Runnable {
        WeakReference<View> viewRef;

        public ImpressionChecker(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public final void run() {
            View view = this.viewRef.get();
            // If the view has been collected or no offer is loaded, the check ends without being
            // posted again.
            if (view != null && NativeAdImpl.this.offer != null) {
                // Drops any other queued run of this checker first, so several attach events
                // cannot stack parallel polling loops.
                view.removeCallbacks(this);
                if (getVisibilityFlags(view) == 0 && !NativeAdImpl.this.impressed) {
                    NativeAdImpl.this.impressed = true;
                    Log.d(NativeAdImpl.TAG, "MxNative show adImpress : " + NativeAdImpl.this.impressed);
                    // impressed is already set even when there is no global listener, so such an
                    // impression is never reported later.
                    if (AdManager.getInstance().adListener != null) {
                        AdManager.getInstance().adListener.onAdImpression(NativeAdImpl.this.placementId, NativeAdImpl.this.offer.extras);
                    }
                } else if (!NativeAdImpl.this.impressed) {
                    // Not visible yet: checks again in 500 ms for as long as the view is alive.
                    view.postDelayed(this, 500L);
                }
            }
        }
    }

    public static final String TAG = NativeAdImpl.class.getSimpleName();
    /**
     * True from a load() that passes the network check until loadListener hears success or error.
     * A no-network failure leaves it as it was.
     */
    private boolean loading;
    /**
     * Set by loadListener.onSuccess, and cleared at the start of each networked load() and by
     * notifyError. isReady and inflateView read it.
     */
    private Offer offer;
    private AdEventListener listener;
    private Handler handler;
    private final String adType;
    private final String placementId;
    private final Context context;
    private final int layoutId;
    private String url;
    /**
     * Made by the first inflateView with an offer after show(). A later inflate before the next
     * show() keeps watching the first container and wires no new checker.
     */
    protected ImpressionChecker impressionChecker;
    private boolean impressed = false;

    private NativeAdImpl(Context context, String adType, String placementId, int layoutId) {
        this.context = context;
        this.adType = adType;
        this.placementId = placementId;
        this.handler = new Handler(Looper.getMainLooper());
        this.layoutId = layoutId;
        String unitId = AdManager.getInstance().adUnitId;
        // With no ad unit id from the manager, a fixed default address is used. url is later
        // handed to LoadAdTask.
        this.url = TextUtils.isEmpty(unitId) ? "http:www.adserver.example" : unitId;
    }

    public static NativeAdDelegate create(Context context, String adType, String placementId, int layoutId) {
        return new NativeAdImpl(context, adType, placementId, layoutId);
    }

    @Override
    public final void show() {
        this.impressed = false;
        this.impressionChecker = null;
    }

    @Override
    public final <T extends AdItem> void setListener(AdEventListener<T> adListener) {
        this.listener = adListener;
    }

    @Override
    public final void setMaxAgeMillis(int i) {
    }

    @Override
    public final void load() {
        boolean hasNetwork = false;
        if (this.context != null) {
            ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                hasNetwork = true;
            }
        }
        if (!hasNetwork) {
            // Code 2 reports the offline case through notifyError, which posts onFailed to the
            // main thread.
            notifyError(2);
            return;
        }
        // Clearing offer first keeps isReady false until this load succeeds.
        this.offer = null;
        this.loading = true;
        final OfferLoader manager = OfferLoader.getInstance(this.context);
        final String url = this.url;
        final String placementId = this.placementId;
        final OfferLoader.Callback callback = this.loadListener;
        // The callback is added before the cache lookup, so it is already in the list when
        // dispatchResult or the LoadTask runs. The list is changed under the OfferLoader class
        // lock.
        if (callback != null) {
            synchronized (OfferLoader.class) {
                manager.listeners.add(new Pair<>(placementId, callback));
            }
        }
        // A cached offer for this placement skips the network and goes to dispatchResult with code
        // 0 and no message. Otherwise a LoadAdTask for the placement and url runs on OfferLoader's
        // shared executor.
        Offer offer = OfferCache.getInstance().get(placementId);
        if (offer != null) {
            manager.dispatchResult(placementId, offer, 0, null);
        } else {
            OfferLoader.executor.execute(manager.new LoadAdTask(placementId, url));
        }
    }

    @Override
    public final boolean isLoading() {
        return this.loading;
    }

    @Override
    public final boolean isReady() {
        return this.offer != null;
    }

    @Override
    public final String getType() {
        return this.adType;
    }

    @Override
    public final String getAdId() {
        return this.placementId;
    }

    @Override
    public final View inflateView(ViewGroup viewGroup, boolean attachToRoot, int layoutRes) {
        final LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated against viewGroup only to get matching layout params, and not attached. The ad
        // layout then goes inside this container.
        final ViewGroup container = (ViewGroup) inflater.inflate(R.layout.native_ad_container, viewGroup, false);
        View content = inflater.inflate(layoutRes, container, false);
        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        // The container takes the content's width and height, so a 320x250 ad layout gives a
        // 320x250 container. Without a parent the container is inflated with no params to set.
        if (viewGroup != null && (containerParams != null && layoutParams != null)) {
            containerParams.width = layoutParams.width;
            containerParams.height = layoutParams.height;
        }
        container.addView(content);
        final Offer currentOffer = this.offer;
        // With no loaded offer, the unbound layout is returned with no click or impression wiring.
        if (currentOffer != null) {
            final View coverView = container.findViewById(R.id.native_ad_image);
            ImageView iconView = container.findViewById(R.id.native_ad_icon);
            TextView titleView = container.findViewById(R.id.native_ad_title);
            TextView subTitleView = container.findViewById(R.id.native_ad_sub_title);
            TextView actionButton = container.findViewById(R.id.native_ad_action_button);
            View interstitialView = container.findViewById(R.id.native_ad_interstitial_image);
            if (!(iconView == null || TextUtils.isEmpty(currentOffer.icon))) {
                // A freshly inflated view is not laid out yet, so its size here is usually 0. The
                // icon then loads as a square of the screen width, for example 1080x1080 on a
                // 1080-px-wide screen.
                int width = iconView.getWidth();
                int height = iconView.getHeight();
                if (width <= 0) {
                    width = DeviceInfo.getScreenWidth(this.context);
                }
                if (height <= 0) {
                    height = width;
                }
                Pair<Integer, Integer> tuple = new Pair<>(width, height);
                ImageLoader.getInstance().displayImage(currentOffer.icon, new SizedImageAware(iconView, ((Integer) tuple.first).intValue(), ((Integer) tuple.second).intValue()));
            }
            if (titleView != null) {
                titleView.setText(currentOffer.title);
            }
            if (subTitleView != null) {
                subTitleView.setText(currentOffer.description);
            }
            if (actionButton != null) {
                actionButton.setText(currentOffer.action);
            }
            // Cover and interstitial images load only into ImageViews with a non-empty URL, sized
            // by getImageSize.
            if (!(coverView == null || !(coverView instanceof ImageView) || TextUtils.isEmpty(currentOffer.cover))) {
                Pair<Integer, Integer> imageSize = getImageSize(coverView);
                ImageLoader loader = ImageLoader.getInstance();
                String imageUrl = currentOffer.cover;
                int width = ((Integer) imageSize.first).intValue();
                int height = ((Integer) imageSize.second).intValue();
                loader.displayImage(imageUrl, new SizedImageAware((ImageView) coverView, width, height));
            }
            if (!(interstitialView == null || !(interstitialView instanceof ImageView) || TextUtils.isEmpty(currentOffer.interstitialImage))) {
                Pair<Integer, Integer> imageSize = getImageSize(interstitialView);
                ImageLoader loader = ImageLoader.getInstance();
                String imageUrl = currentOffer.interstitialImage;
                int width = ((Integer) imageSize.first).intValue();
                int height = ((Integer) imageSize.second).intValue();
                loader.displayImage(imageUrl, new SizedImageAware((ImageView) interstitialView, width, height));
            }
            // Every bound view that exists, the text views included, handles clicks the same way.
            for (View view : new View[]{coverView, iconView, titleView, subTitleView, actionButton, interstitialView}) {
                if (view != null) {
                    view.setOnClickListener(this.clickListener);
                }
            }
            // There is one checker per show() cycle. The attach listener below posts it each time
            // the container enters a window.
            if (this.impressionChecker == null) {
                this.impressionChecker = new ImpressionChecker(container);
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public final void onViewAttachedToWindow(View view) {
                        Log.d(NativeAdImpl.TAG, "checkImpression onViewAttachedToWindow");
                        // Reads the checker at attach time, so once show() has cleared it, nothing
                        // is posted for this container.
                        if (NativeAdImpl.this.impressionChecker != null) {
                            ImpressionChecker checker = NativeAdImpl.this.impressionChecker;
                            View target = checker.viewRef.get();
                            if (target != null) {
                                Log.d(NativeAdImpl.TAG, "triggerCheck triggerCheck");
                                target.post(checker);
                            }
                        }
                    }

                    @Override
                    public final void onViewDetachedFromWindow(View view) {
                        view.removeCallbacks(NativeAdImpl.this.impressionChecker);
                    }
                });
            }
        }
        return container;
    }

    @Override
    public final View inflateView(ViewGroup viewGroup, boolean attachToRoot) {
        return inflateView(viewGroup, attachToRoot, this.layoutId);
    }

    /**
     * Unlike the icon, each unmeasured side falls back separately to the screen width or height.
     * For example, a view not yet laid out on a 1080x1920 screen gets 1080x1920.
     */
    private Pair<Integer, Integer> getImageSize(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0) {
            width = DeviceInfo.getScreenWidth(this.context);
        }
        if (height <= 0) {
            height = DeviceInfo.getScreenHeight(this.context);
        }
        return new Pair<>(width, height);
    }

    /**
     * Does nothing without an offer. Otherwise it reports to the global listener with the offer's
     * extras, opens the store for targetPackageName, and then tells this ad's own listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Offer currentOffer = NativeAdImpl.this.offer;
            if (currentOffer == null) {
                return;
            }
            if (AdManager.getInstance().adListener != null) {
                AdManager.getInstance().adListener.onAdClick(NativeAdImpl.this.placementId, currentOffer.extras);
            }
            openPlayStore(NativeAdImpl.this.context, currentOffer.targetPackageName);
            if (NativeAdImpl.this.listener != null) {
                NativeAdImpl.this.listener.onClicked(NativeAdImpl.this, NativeAdImpl.this);
            }
        }
    };
    private OfferLoader.Callback loadListener = new OfferLoader.Callback() {
        @Override
        public final void onSuccess(String placementId, Offer offer) {
            // Stored directly on the calling thread. Unlike failures, success is not posted
            // through the main handler.
            NativeAdImpl.this.offer = offer;
            // No longer loading when the listener hears of it, so the listener's own check of
            // which ads still load sees this one done.
            NativeAdImpl.this.loading = false;
            if (NativeAdImpl.this.listener != null) {
                NativeAdImpl.this.listener.onLoaded(NativeAdImpl.this, NativeAdImpl.this);
            }
        }

        @Override
        public final void onError(String placementId, int errorCode, String errorMessage) {
            // notifyError only posts onFailed, so when this runs on the main thread, loading is
            // already false by the time the listener runs.
            NativeAdImpl.this.notifyError(errorCode);
            NativeAdImpl.this.loading = false;
        }
    };

    /**
     * offer is cleared at once, so isReady turns false before the listener hears of it. The posted
     * task reads listener when it runs, not when it is posted.
     */
    private void notifyError(final int errorCode) {
        this.offer = null;
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (NativeAdImpl.this.listener != null) {
                    NativeAdImpl.this.listener.onFailed(NativeAdImpl.this, NativeAdImpl.this, errorCode);
                }
            }
        });
    }

    private static void openPlayStoreWeb(Context context, String targetPackageName) {
        // Browser fallback to the same details page over https, carrying the same referrer.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + targetPackageName + "&referrer=" + ("utm_source%3D" + context.getPackageName())));
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    static void openPlayStore(Context context, String targetPackageName) {
        if (!TextUtils.isEmpty(targetPackageName)) {
            try {
                // The referrer sets utm_source to this app's package name. The equals sign is
                // written as %3D so the pair stays a single query value.
                Uri marketUri = Uri.parse("market://details?id=" + targetPackageName + "&referrer=" + ("utm_source%3D" + context.getPackageName()));
                // Starts from the store app's launch intent so the link goes to that app. When
                // that app is absent, a bare intent lets any handler of market links take it.
                Intent targetActivity = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
                if (targetActivity == null) {
                    targetActivity = new Intent();
                }
                targetActivity.setData(marketUri);
                targetActivity.setAction("android.intent.action.VIEW");
                targetActivity.addFlags(268435456);
                // If no activity resolves the market link, or any step throws, the web page opens
                // instead.
                if (targetActivity.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(targetActivity);
                } else {
                    openPlayStoreWeb(context, targetPackageName);
                }
            } catch (Exception e) {
                Logger.logError(e);
                openPlayStoreWeb(context, targetPackageName);
            }
        }
    }

    // Returns 0 when the view is fully visible; otherwise a bit mask of the reasons it is not.
    static int getVisibilityFlags(View view) {
        // Bits: 1 screen off, 2 window not visible, 4 view not VISIBLE, 8 view or an ancestor not
        // VISIBLE, 16 a side under 20 px, 32 mostly off the display. For example, a visible
        // 10-px-tall banner on a lit screen gives 16, and 17 with the screen off.
        int i;
        boolean windowVisible = false;
        int offScreen = 1;
        if (!((PowerManager) view.getContext().getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
            i = 1;
        } else {
            i = 0;
        }
        if (view.getWindowVisibility() == 0) {
            windowVisible = true;
        }
        if (!windowVisible) {
            i |= 2;
        }
        if (view.getVisibility() != 0) {
            i |= 4;
        }
        // Walks up from the view itself while the parent is a View and stops at the first hidden
        // one. The topmost view, whose parent is not a View, is not checked.
        View view2 = view;
        while (view2.getParent() != null) {
            if (!(view2.getParent() instanceof View)) {
                break;
            } else if (view2.getVisibility() != 0) {
                i |= 8;
                break;
            } else {
                view2 = (View) view2.getParent();
            }
        }
        if (view.getWidth() < 20 || view.getHeight() < 20) {
            i |= 16;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Point point = new Point();
        WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealSize exists from API 17 and gives the full display size, including system bar
        // areas. Older releases use the display's width and height.
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            point.set(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
        }
        Rect rect = new Rect(0, 0, point.x, point.y);
        Rect viewRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        // intersect shrinks viewRect in place to its overlap with the display, so tuple.second is
        // the visible part rather than the whole view.
        Boolean intersects = Boolean.valueOf(viewRect.intersect(rect));
        Pair tuple = new Pair(intersects, viewRect);
        // Bit 32 is set when the view does not overlap the display or the overlap is under half its
        // width or height. For example, a 400x300 view showing 150x300 is flagged, because 150 < 200.
        if (((Boolean) tuple.first).booleanValue() && (((Rect) tuple.second).width() >= view.getWidth() / 2 && ((Rect) tuple.second).height() >= view.getHeight() / 2)) {
            // The half sizes use integer division, so a 401-px-wide view needs at least 200 px of
            // overlap.
            offScreen = 0;
        }
        if (offScreen != 0) {
            return i | 32;
        }
        return i;
    }
}
