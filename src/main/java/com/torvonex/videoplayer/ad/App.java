package com.torvonex.videoplayer.ad;

import android.os.AsyncTask;

import com.google.android.gms.ads.AdActivity;
import com.mxplay.monetize.MxInterstitialAdActivity;
import com.mxplay.monetize.NativeInterstitialAdActivity;
import com.torvonex.videoplayer.ad.online.login.LoginActivity;
import com.torvonex.videoplayer.ad.online.model.bean.ConfigBean;

import unnamed.AdConfigParser;
import unnamed.AdEventReporter;
import unnamed.AdManager;
import unnamed.AdSelectorImpl;
import unnamed.AdState;
import unnamed.ExcludingLifecycleCallbacks;
import unnamed.GlobalConfig;
import unnamed.GsonFactory;
import unnamed.JsonHelper;
import unnamed.TargetActivityCallbacks;
import unnamed.TrackingConfigListener;

/**
 * The Application the manifest names.
 */
public class App extends com.torvonex.videoplayer.App {

    @Override
    public void onCreate() {
        super.onCreate();
        initAds();
        loadConfig();
    }

    /**
     * Fetches the app config (whether the online part is on) for GlobalConfig; without an answer
     * the last one kept is used.
     */
    public static void loadConfig() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return JsonHelper.fromJson("https://api.videoapp.example/v1/config");
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String json) {
                GlobalConfig.setConfig(json == null ? null : GsonFactory.getGson().fromJson(json, ConfigBean.class), json);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the AdManager: its slots, the ad config and house-ad offers from the ad server, and
     * the interstitials shown on resume and after playback.
     */
    private void initAds() {
        AdConfigParser selector = new AdSelectorImpl(this);
        AdManager.Builder builder = new AdManager.Builder();
        builder.application = this;
        builder.configKey = "https://ads.videoapp.example/v1/ad/config";
        builder.adUnitId = "https://ads.videoapp.example/v1/ad/offer";
        builder.consent = new AdState();
        builder.callback = new TrackingConfigListener(this);
        builder.adListener = new AdEventReporter(this);
        builder.nativeSlotNames.add("nativeForFlow");
        builder.addBanner("banner", selector)
                .addBanner("bannerInMediaList", selector)
                .addFullScreen("nativeForMeidaList", selector)
                // the home banner's ad page: BannerFlowDelegate looks its slot up by the banner card's name
                .addFullScreen("Featured", selector)
                .addPreload("nativeForFlow")
                .addSlot("interstitialOnResume", new ExcludingLifecycleCallbacks(this, "interstitialOnResume",
                        new String[]{AdActivity.class.getName(), MxInterstitialAdActivity.class.getName(),
                                NativeInterstitialAdActivity.class.getName(), LoginActivity.class.getName()}),
                        R.layout.native_ad_full_screen, selector)
                .addSlot("interstitialAfterPlayback", new TargetActivityCallbacks(this, "interstitialAfterPlayback",
                        "com.torvonex.videoplayer.ad.online.live.ExoLivePlayerActivity"), R.layout.native_ad_full_screen, selector);
        AdManager.setInstance(AdManager.initialize(new AdManager((byte) 0), builder));
    }
}
