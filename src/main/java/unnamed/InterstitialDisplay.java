/*
 * Bridges an AdWaterfall and the InterstitialAdController. Ad events from the waterfall are passed
 * on to listener, while the controller supplies the resumed activity and the permission to show.
 * visible marks a show in progress, showOnLoad marks a show waiting for a load, and pendingShow
 * holds the delayed runnable. That runnable is posted on a Handler bound to the constructing
 * thread's looper. adGroup must be assigned before show or load do anything.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows interstitials from adGroup. With an ad ready, show() puts a loading view over the activity
 * and shows the ad one second later. Otherwise it starts a load and shows the ad once it has
 * loaded, while showOnLoad is still set.
 */
public final class InterstitialDisplay implements AdEventListener {

    public final int layoutId;
    public final AdRequestProvider adConfig;
    public String placement;
    public final Bundle extras;
    public final Application application;
    public final AdRequestFactory adRequest;
    public AdConfigParser parser;
    public int maxDisplayMs;
    public boolean visible;
    public AdEventListener<InterstitialDisplay> listener;
    public AdWaterfall adGroup;
    public InterstitialAdController activityTracker;
    private final AVLoadingIndicatorView loadingIndicator;
    private final View loadingView;
    private Activity activity;
    /**
     * Non-null from scheduleShow until the runnable runs or hideLoadingView removes it.
     */
    Runnable pendingShow;
    private Handler handler;
    public Map<String, ManagedAd> adsById = new HashMap<>();


    @Override
    public final void onReady(Object sender) {

    }

    @Override
    public final void onOpened(Object sender, AdItem ad) {

        if (listener != null)
            listener.onOpened(this, ad);
    }

    @Override
    public final void onFailed(Object sender, AdItem ad, int error) {
        // A failed load ends any waiting show, so a later load does not pop up an interstitial
        // unasked.
        visible = false;
        showOnLoad = false;
        if (listener != null) {
            listener.onFailed(this, ad, error);
        }
    }

    @Override
    public final void onClicked(Object sender, AdItem ad) {

        if (listener != null)
            listener.onClicked(this, ad);
    }

    @Override
    public final void onClosed(Object sender, AdItem ad) {

        if (listener != null)
            listener.onClosed(this, ad);
    }

    @Override
    public final void onLoaded(Object sender, AdItem ad) {
        // show() sets showOnLoad when no ad was ready. The first load afterwards consumes it
        // and shows only if an activity is resumed and the controller allows it.
        if (showOnLoad) {
            showOnLoad = false;
            Activity act = activityTracker.getCurrentActivity();

            if (act != null && activityTracker.canShow()) {
                // The ad goes over the activity that is resumed now, which may differ from the one
                // given to show.
                scheduleShow(act);
            } else {
                visible = false;
            }
        }

        if (listener != null)
            listener.onLoaded(this, ad);
    }

    public InterstitialDisplay(Application application, String placement,
                               InterstitialAdController activityTracker,
                               AdRequestProvider adConfig, int layoutId,
                               AdRequestFactory adRequest,
                               AdConfigParser parser, Bundle extras) {
        this.application = application;
        this.placement = placement;
        this.activityTracker = activityTracker;

        LayoutInflater inflater = LayoutInflater.from(application);
        this.loadingView = inflater.inflate(R.layout.loading_ad, null);

        this.adConfig = adConfig;
        this.layoutId = layoutId;
        this.extras = extras;
        this.adRequest = adRequest;
        this.parser = parser;

        maxDisplayMs = 1 * 60 * 60 * 1000; // 1 hour
        loadingIndicator = loadingView.findViewById(R.id.loading_progress_view);

        handler = new Handler();

        if (parser == null)
            this.parser = AdConfigParser.DEFAULT;
    }

    private boolean showOnLoad;

    public final void show(Activity activity) {


        // Without a waterfall nothing changes, not even visible.
        if (adGroup == null) {
            return;
        }

        visible = true;
        showOnLoad = true;

        // Ready ad: show it after the one-second loading view. Nothing loading: start a load and
        // let onLoaded show it. Already loading: just wait with showOnLoad set.
        if (adGroup.hasReadyAd()) {
            showOnLoad = false;
            scheduleShow(activity);
        } else if (!adGroup.hasLoadingAd()) {
            adGroup.loadCurrent();
        }
    }

    public final void load() {
        // Requesting only when the waterfall is idle keeps repeated calls from stacking loads.
        if (adGroup != null && !adGroup.hasLoadingAd() && !adGroup.hasReadyAd()) {
            adGroup.loadCurrent();
        }
    }

    public final void cancelPendingShow() {
        // Once the runnable has run, visible is already false, so an ad already on screen is not
        // affected.
        if (!visible) {
            return;
        }

        if (pendingShow != null) {
            // hideLoadingView also removes the posted runnable from the handler.
            hideLoadingView();
            visible = false;
            showOnLoad = false;
        } else if (showOnLoad) {
            showOnLoad = false;
            visible = false;
        }
    }

    public final void destroy() {
        if (adGroup != null) {
            // The waterfall is cleared and dropped, so later show and load calls return early.
            adGroup.clear();
            adGroup = null;
        }
        hideLoadingView();
        showOnLoad = false;
        visible = false;
    }

    private void scheduleShow(final Activity inActivity) {
        try {
            activity = inActivity;
            ViewGroup contentView = activity.findViewById(android.R.id.content);

            // A view can have only one parent, so the overlay is added only once; the -1, -1
            // arguments are MATCH_PARENT for width and height.
            if (contentView.indexOfChild(loadingView) < 0) {
                contentView.addView(loadingView, -1, -1);
                loadingIndicator.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        // shows the ready ad after the loading view was displayed for a second
        pendingShow = new Runnable() {
            @Override
            public final void run() {
                // Each check below ends the show with visible false. visible is also cleared just
                // before showing, so cancelPendingShow leaves a displayed ad alone.
                pendingShow = null;
                hideLoadingView();
                if (inActivity == null) {
                    visible = false;
                    return;
                }
                if (inActivity.isFinishing()) {
                    visible = false;
                    return;
                }
                if (!activityTracker.canShow()) {
                    visible = false;
                    return;
                }
                visible = false;

                AdWaterfall group = adGroup;
                Activity act = activityTracker.getCurrentActivity();
                // The ready ad is fetched at run time; if none is ready by then, nothing is shown.
                ManagedAd ad = (ManagedAd) group.getReadyAd();

                if (ad != null) {
                    ad.getAdId();
                    ad.show2();
                }
            }
        };

        handler.postDelayed(pendingShow, 1000);
    }

    protected final void hideLoadingView() {
        try {
            loadingIndicator.setVisibility(View.GONE);
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            contentView.removeView(loadingView);
        } catch (Exception e) {
        }
        // Null removes every pending callback and message on this handler, not only pendingShow.
        handler.removeCallbacksAndMessages(null);
        pendingShow = null;
        // activity is only needed while the overlay is attached; later calls find it null, and
        // their view removal throws into the catch.
        activity = null;
    }
}
