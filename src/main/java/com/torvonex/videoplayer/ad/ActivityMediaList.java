/*
 * Adds ad, privacy and analytics handling on top of the base media list screen. onCreate may leave
 * at once, showing a message, opening the privacy screen or opening the online form, before any
 * top banner work. If it stays, it wires listeners onto the ad slots from AdManager.getInstance():
 * onStart and onStop attach and detach the flow click listener, and onDestroy clears the rest. The
 * interacted flag is set by touch and key dispatch and by showAdAfterDelay. Together with the
 * inherited started flag, it decides whether a loaded full-screen ad or a visible in-list banner
 * refreshes the current MediaListFragment's data source. The config broadcast receiver is
 * registered in onResume and unregistered in onPause.
 */
package com.torvonex.videoplayer.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.mxplay.monetize.v2.banner.BannerView;
import com.torvonex.videoplayer.ActivityMessenger;
import com.torvonex.videoplayer.L;
import com.torvonex.videoplayer.list.MediaListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityHelper;
import unnamed.AdGroup;
import unnamed.AdGroupManager;
import unnamed.AdItem;
import unnamed.AdEventListener;
import unnamed.AdManager;
import unnamed.AdPanel;
import unnamed.AdState;
import unnamed.Analytics;
import unnamed.AnalyticsEvents;
import unnamed.BannerAd;
import unnamed.CodecSupport;
import unnamed.FromStackUtil;
import unnamed.GlobalConfig;
import unnamed.LockHelper;
import unnamed.Logger;
import unnamed.MediaDirectoryCache;
import unnamed.NativeAdDelegate;
import unnamed.PrivacyUtil;
import unnamed.SubtitleSpanUtils;
import unnamed.Event;
import unnamed.Tracking;

public class ActivityMediaList extends com.torvonex.videoplayer.ActivityMediaList implements MediaDirectoryCache.ChangeListener {
    /**
     * Created only when ads are enabled, the routing checks pass and the API level is at least 15;
     * otherwise both stay null, which onResume and onPause check for.
     */
    private IntentFilter configFilter;
    private BroadcastReceiver configReceiver;

    /**
     * Kept in a field so onDestroy removes the same instance it added in onCreate.
     */
    private AdGroupManager.GroupListener flowAdListener;

    /**
     * Null while no top banner is attached; loadBanner sets it and removeBanner clears it.
     */
    private BannerView bannerView;
    /**
     * Set true by a touch down, any non-back key or showAdAfterDelay, and reset only in onStop
     * when ActivityHelper.isActive reports false. While true, loaded ads and visible in-list
     * banners do not refresh the list.
     */
    boolean interacted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed before any routing, so every path below sees the current setting.
        Tracking.disabled = PrivacyUtil.isTrackingDisabled(this);

        // With no L.instance or on a search intent, the installer check, privacy and online
        // routing and the top banner setup are all skipped, but the native and in-list ad
        // listeners below are still installed.
        if (L.instance == null || "android.intent.action.SEARCH".equals(getIntent().getAction())) {
        } else {
            String store = getPackageManager().getInstallerPackageName(getPackageName());
            // Compares the installer package prefix against a resource string; on a mismatch the
            // user gets a message built from string resources and the screen closes.
            if (store != null && store.startsWith("com.amazon") && !getString(2131756219).equals("com.amazon")) {
                Map<String, String> variables = new HashMap<>();
                variables.put("store_name", getString(2131755063));
                variables.put("store_company", getString(2131755062));
                variables.put("app_name", getString(getApplicationInfo().labelRes));
                String msg = getString(2131756041);
                // Fills the store_name, store_company and app_name placeholders in the message
                // from the map above.
                msg = SubtitleSpanUtils.replaceVariables(msg, variables);
                ActivityMessenger.showMessage(this, msg, getString(2131756040));
                // finish and return together stop the rest of onCreate from registering listeners
                // on an activity that is closing.
                finish();
                return;
            }

            // Until the user has made the privacy choice, the privacy screen opens instead; it
            // opens the next screen itself.
            if (PrivacyUtil.getAdConsent(this) == 0) {
                ActivityPrivacyMX.start(this, null);
                finish();
                return;
            }

            // On the privacy screen's condition, later starts open the online form too, on its
            // local page, with a stack that starts at the home page.
            if (GlobalConfig.isInIndia() && GlobalConfig.isOnline() && !ActivityWelcomeMX.shouldShow(this)) {
                OnlineActivityMediaList.start(this, "local", FromStackUtil.fromStackOf(FromStackUtil.homePageFrom()));
                AnalyticsEvents.sendFooterSelection("local", true);
                finish();
                return;
            }

            if (AdManager.isEnabled()) {
                if (AdManager.getInstance().isBannerEnabled("banner")) {
                    loadBanner();
                }
                // Only at API level 15 or higher is the config-loaded receiver built.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    configReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Reloads the same two slots that onWindowFocusChanged reloads, so a
                            // config that arrives later still takes effect without a focus change.
                            AdManager.getInstance().getNativeSlot("nativeForFlow").loadAds();
                            AdManager.getInstance().getFullScreenSlot("nativeForMeidaList").reload();
                        }
                    };
                    configFilter = new IntentFilter("com.mxplay.monetize.AD_CONFIG_LOADED");
                }

                // Hiding removes the banner, and showing loads one only when none exists, so
                // repeated show events do not stack banner views in the container.
                AdManager.getInstance().getBannerSlot("banner").listener = new BannerAd.StateListener() {
                    @Override
                    public void onVisibilityChanged(boolean show) {
                        if (!show) {
                            removeBanner();
                        } else {
                            if (ActivityMediaList.this.bannerView == null) {
                                loadBanner();
                            }
                        }
                    }
                };
            }
        }

        // Always created, but registered on the flow slot only when ads are enabled.
        flowAdListener = new AdGroupManager.GroupListener() {
            @Override
            public void onGroupsReady(List<AdGroup> list) {

            }

            @Override
            public void onGroupsChanged(List<AdGroup> list) {
                // Counts the slot's current ads rather than the groups passed in, which are
                // ignored.
                List<NativeAdDelegate> ads = AdManager.getInstance().getNativeSlot("nativeForFlow").ads;
                Map<String, Object> map3 = new HashMap<>();
                int size = ads.size();
                map3.put("adCountAll", size);
                // Counts entries whose isReady() is true. For example, 5 ads with 2 such entries
                // report adCountAll=5 and adCountLoaded=2.
                int load = 0;
                for (int i = 0; i < size; i++) {
                    if (ads.get(i).isReady()) {
                        load++;
                    }
                }
                map3.put("adCountLoaded", load);
                Event event = Tracking.nativeAdFlowCheckedAllEvent();
                event.getParams().putAll(map3);
                Analytics.track(event);
            }
        };

        if (AdManager.isEnabled()) {
            AdManager.getInstance().getNativeSlot("nativeForFlow").addListener(flowAdListener);
            // onReady reloads the panel; a click refreshes the list after a delay, and a load may
            // start showAdAfterDelay.
            AdManager.getInstance().getFullScreenSlot("nativeForMeidaList").listener = new AdEventListener() {
                @Override
                public void onReady(Object o) {
                    ((AdPanel) o).reload();
                }

                @Override
                public void onOpened(Object o, AdItem Adloader) {
                }

                @Override
                public void onFailed(Object o, AdItem adLoader, int statusCode) {

                }

                @Override
                public void onClicked(Object o, AdItem adLoader) {
                    // The fragment, its list adapter and its data source are looked up again after
                    // the 1500 ms delay and each is checked, because the screen may have changed
                    // meanwhile.
                    App.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment f = getCurrentFragment();
                            if (f instanceof MediaListFragment) {
                                MediaListFragment mediaFragment = (MediaListFragment) f;
                                if (mediaFragment.listView != null && mediaFragment.listView.getAdapter() instanceof BaseAdapter) {
                                    if (mediaFragment.dataSource != null) {
                                        mediaFragment.dataSource.notifyChanged();
                                    }

                                }
                            }
                        }
                    }, 1500);
                }

                @Override
                public void onClosed(Object o, AdItem adLoader) {

                }

                @Override
                public void onLoaded(Object o, AdItem adLoader) {
                    AdPanel ad = (AdPanel) o;
                    Log.e("ActMediaList", "onAdLoaded : " + adLoader.getAdId() + " : " + started + ": " + interacted);
                    if (started && !isFinishing() && !interacted) {
                        // Shows only for ads marked inAllView, or when the back stack is empty, so
                        // the list is the top screen.
                        if (ad.inAllView || (getSupportFragmentManager().getBackStackEntryCount() == 0)) {
                            showAdAfterDelay();
                        }
                    }
                }

            };

            // A banner becoming visible refreshes the list under the same started, not finishing,
            // not interacted and empty back stack conditions as a loaded full-screen ad.
            AdManager.getInstance().getBannerSlot("bannerInMediaList").listener = new BannerAd.StateListener() {

                @Override
                public void onVisibilityChanged(boolean shouldVisible) {
                    if (shouldVisible && started && !isFinishing()
                            && !interacted && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        Fragment f = getCurrentFragment();
                        if (f instanceof MediaListFragment) {
                            MediaListFragment mediaFragment = (MediaListFragment) f;
                            if (mediaFragment.listView != null && mediaFragment.listView.getAdapter() instanceof BaseAdapter) {
                                if (mediaFragment.dataSource != null) {
                                    mediaFragment.dataSource.notifyChanged();
                                }

                            }
                        }
                    }
                }
            };
        }

        // Reports the supported codec profiles once per onCreate when the list is non-empty; any
        // failure in building or sending the event is swallowed.
        String listVideoCodecs = CodecSupport.listVideoCodecs();
        if (!TextUtils.isEmpty(listVideoCodecs)) {
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("profileName", listVideoCodecs);
                Event event = Tracking.vCodecProfileSupportedEvent();
                event.getParams().putAll(map);
                Analytics.track(event);
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    protected final boolean isTipEnabled() {
        // Tips appear only when the base class allows them and AdState.trackingEnabled is false.
        return super.isTipEnabled() && !AdState.trackingEnabled;
    }

    /**
     * Builds a full-width view from the "banner" slot and appends it to the inherited
     * bannerContainer. It resumes the view immediately only if already started; otherwise onStart
     * does so.
     */
    private void loadBanner() {
        if (AdManager.isEnabled()) {
            bannerView = AdManager.getInstance().getBannerSlot("banner").createBannerView(this, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            bannerView.setLayoutParams(params);
            bannerContainer.addView(bannerView);
            if (started)
                bannerView.resume();
        }
    }

    /**
     * The view is paused and detached from whatever parent it has; a failure is reported, and the
     * field is cleared regardless, so a later show event loads a fresh banner.
     */
    protected final void removeBanner() {
        if (bannerView != null) {
            try {
                bannerView.pause();
                ViewParent parent = bannerView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(bannerView);
                }
            } catch (Exception e) {
                Logger.report(e);
            }
            bannerView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consent 1 turns ads off and -1 turns them on; any other value, such as 0, leaves
        // AdState.adEnabled as it was.
        int n = PrivacyUtil.getAdConsent(this);
        if (n == 1) {
            AdState.adEnabled = false;
        } else if(n == -1)
            AdState.adEnabled = true;
        try {
            // Paired with the unregister in onPause; errors from either call are ignored.
            if (configReceiver != null && configFilter != null) {
                registerReceiver(configReceiver, configFilter);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!super.onCreateOptionsMenu(menu)) {
            return false;
        }
        // The item's visibility follows PrivacyUtil.isMenuVisible; if the base class declined the
        // menu, it is not shown at all.
        MenuItem item = menu.findItem(R.id.action_googleplus);
        if (item != null)
            item.setVisible(PrivacyUtil.isMenuVisible(this));
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (configReceiver != null) {
                unregisterReceiver(configReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LockHelper.sync();

        // Added on every start and removed on every stop; the callback, onChanged, does nothing.
        L.directoryCache.addListener(this);

        if (AdManager.isEnabled()) {
            if (bannerView != null) {
                bannerView.resume();
            }
            // Replaced on every start and set to null in onStop, so flow ad clicks are tracked and
            // refreshed only while the screen is started.
            AdManager.getInstance().getNativeSlot("nativeForFlow").listener = new AdEventListener() {
                @Override
                public void onReady(Object o) {

                }

                @Override
                public void onOpened(Object o, AdItem Adloader) {
                }

                @Override
                public void onFailed(Object o, AdItem adLoader, int statusCode) {

                }

                @Override
                public void onClicked(Object o, AdItem adLoader) {
                    Map<String, Object> map = new HashMap<>();
                    // The click event carries the clicked ad's type and id.
                    map.put("adType", adLoader.getType());
                    map.put("adId", adLoader.getAdId());
                    Event event = Tracking.nativeAdFlowClickedEvent();
                    event.getParams().putAll(map);
                    Analytics.track(event);
                    App.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment f = getCurrentFragment();
                            if (f instanceof MediaListFragment) {
                                MediaListFragment mediaFragment = (MediaListFragment) f;
                                if (mediaFragment.listView != null && mediaFragment.listView.getAdapter() instanceof BaseAdapter) {
                                    if (mediaFragment.dataSource != null) {
                                        mediaFragment.dataSource.notifyChanged();
                                    }

                                }
                            }
                        }
                    }, 1500);
                }

                @Override
                public void onClosed(Object o, AdItem adLoader) {

                }

                @Override
                public void onLoaded(Object o, AdItem adLoader) {

                }
            };
        }
    }

    @Override
    public final void onChanged() {

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus, the ad config is reloaded and both the flow and
        // full-screen slots refresh.
        if (hasFocus) {
            if (AdManager.isEnabled()) {
                AdManager.getInstance().loadConfig(getApplicationContext());
                AdManager.getInstance().getNativeSlot("nativeForFlow").loadAds();
                AdManager.getInstance().getFullScreenSlot("nativeForMeidaList").reload();
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        LockHelper.sync();

        L.directoryCache.removeListener(this);

        if (AdManager.isEnabled()) {
            if (bannerView != null) {
                bannerView.pause();
            }

            AdMediaListFragment.onActivityStop();

            // Stays set while ActivityHelper.isActive reports this activity, so an ad already
            // shown, or a user who already interacted, does not trigger another refresh.
            if (!ActivityHelper.isActive(this))
                interacted = false;
            AdManager.getInstance().getNativeSlot("nativeForFlow").listener = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AdManager.isEnabled()) {
            // Each of the four slot listeners set by this activity is cleared or removed, so the
            // slots no longer call back into a destroyed screen.
            AdManager.getInstance().getNativeSlot("nativeForFlow").removeListener(flowAdListener);
            AdManager.getInstance().getBannerSlot("banner").listener = null;
            AdManager.getInstance().getFullScreenSlot("nativeForMeidaList").listener = null;
            AdManager.getInstance().getBannerSlot("bannerInMediaList").listener = null;

            AdMediaListFragment.onActivityDestroy();
        }
    }


    @Override
    protected final MediaListFragment createListFragment() {
        // The list is an AdMediaListFragment, whose static hooks onStop and onDestroy call.
        return new AdMediaListFragment();
    }

    /**
     * Runs at most once until interacted is reset. It sets UI state 2, then after 1000 ms resets
     * it, even when finishing, and refreshes the list only if the activity is not finishing.
     */
    public final void showAdAfterDelay() {
        if (interacted == false) {
            interacted = true;

            setUiState(2);
            App.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetUiState();
                    if (!isFinishing()) {
                        Fragment f = getCurrentFragment();
                        if (f instanceof MediaListFragment) {
                            MediaListFragment mediaFragment = (MediaListFragment) f;
                            if (mediaFragment.listView != null && mediaFragment.listView.getAdapter() instanceof BaseAdapter) {
                                if (mediaFragment.dataSource != null) {
                                    mediaFragment.dataSource.notifyChanged();
                                }

                            }
                        }
                    }
                }
            }, 1000);

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key except back counts as user interaction.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            interacted = true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int ev_action = ev.getAction();
        // Only a first-finger down counts; later finger downs report ACTION_POINTER_DOWN and do
        // not set the flag.
        if (ev_action == MotionEvent.ACTION_DOWN) {
            interacted = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected final void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
    }

    @Override
    protected final void updateToolbar(Toolbar toolbar) {
        super.updateToolbar(toolbar);
    }

    @Override
    protected final void onShowSnackbar(View view) {
        super.onShowSnackbar(view);

    }
}
