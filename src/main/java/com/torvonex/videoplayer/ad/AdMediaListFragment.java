/*
 * Puts an ad area above the local media list: the list's view sits under a vertical container, and
 * each change of the list's dataSource fills that container again from the ad slots. A static list
 * of live fragments lets the host activity pause their banners on stop and drop their ad views on
 * destroy, and onStart resumes a banner that stop paused.
 */
package com.torvonex.videoplayer.ad;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mxplay.monetize.v2.banner.BannerView;
import com.torvonex.videoplayer.list.MediaListFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.AdPanel;
import unnamed.NativeAdDelegate;

/**
 * The media list with its ads above it: the ad of the full-screen panel
 * "nativeForMeidaList" once it has one, and the banner "bannerInMediaList" when its slot is on.
 * Each refresh of the list (dataSource.notifyChanged()) shows what the slots have then.
 */
public class AdMediaListFragment extends MediaListFragment {

    /** The lists on screen, whose banners follow the activity's stop and destroy. */
    private static final List<AdMediaListFragment> lists = new ArrayList<>();

    /**
     * Holds the native ad card and the banner, stacked vertically above the list.
     */
    private LinearLayout adContainer;

    /**
     * The ready ad last inflated; a refresh that finds the same ad leaves the card in place
     * instead of inflating it again.
     */
    private NativeAdDelegate shownAd;

    private BannerView banner;

    /**
     * Set only by onActivityStop, so onStart resumes only a banner that stop paused, not one
     * showAds has just resumed.
     */
    private boolean bannerPaused;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        adContainer = new LinearLayout(getActivity());
        adContainer.setOrientation(LinearLayout.VERTICAL);
        view.addView(adContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 gives the list all the height the wrap-content ad area leaves.
        view.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Any notifyChanged on the list, such as the host's call when the panel's ad loads,
        // re-runs showAds.
        dataSource.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showAds();
            }
        });
        // Registered here and removed in onDestroyView, so the activity's static calls reach only
        // fragments with a view.
        lists.add(this);
        showAds();
        return view;
    }

    private void showAds() {
        if (!AdManager.isEnabled()) {
            return;
        }
        AdPanel panel = AdManager.getInstance().getFullScreenSlot("nativeForMeidaList");
        NativeAdDelegate ad = panel == null ? null : panel.getReadyAd();
        if (ad != null && ad != shownAd) {
            shownAd = ad;
            adContainer.removeAllViews();
            adContainer.addView(ad.inflateView(adContainer, false, R.layout.native_ad_card));
        }
        // A non-null banner is never rebuilt, so each view gets at most one banner.
        if (banner == null && AdManager.getInstance().isBannerEnabled("bannerInMediaList")) {
            banner = AdManager.getInstance().getBannerSlot("bannerInMediaList").createBannerView(getActivity(), true);
            adContainer.addView(banner);
            banner.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner != null && bannerPaused) {
            bannerPaused = false;
            banner.resume();
        }
    }

    @Override
    public void onDestroyView() {
        lists.remove(this);
        super.onDestroyView();
    }

    static void onActivityStop() {
        for (AdMediaListFragment list : lists) {
            if (list.banner != null) {
                list.banner.pause();
                list.bannerPaused = true;
            }
        }
    }

    /**
     * Drops the ad views and references of every listed fragment, then empties the list, so a
     * later stop finds no banners.
     */
    static void onActivityDestroy() {
        for (AdMediaListFragment list : lists) {
            list.adContainer.removeAllViews();
            list.shownAd = null;
            list.banner = null;
        }
        lists.clear();
    }
}
