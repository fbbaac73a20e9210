package com.torvonex.videoplayer.ad;

import android.provider.Settings;

import com.google.android.gms.ads.AdActivity;
import com.mxplay.monetize.MxInterstitialAdActivity;
import com.mxplay.monetize.NativeInterstitialAdActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.torvonex.videoplayer.ad.online.login.LoginActivity;

import java.io.IOException;
import java.io.InputStream;

import unnamed.AdConfigParser;
import unnamed.AdEventReporter;
import unnamed.AdManager;
import unnamed.AdSelectorImpl;
import unnamed.AdState;
import unnamed.ApiInterceptor;
import unnamed.ExcludingLifecycleCallbacks;
import unnamed.TargetActivityCallbacks;
import unnamed.Tracking;
import unnamed.TrackingConfigListener;
import unnamed.UserSession;

/**
 * The Application the manifest names.
 */
public class App extends com.torvonex.videoplayer.App {

    @Override
    public void onCreate() {
        super.onCreate();
        Tracking.initTracking(this, null, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                UserSession.loadUserInfo().getUserId());
        initAds();
    }

    /**
     * Builds the AdManager: its slots, the ad config and house-ad offers from the ad server, and
     * the interstitials shown on resume and after playback.
     */
    private void initAds() {
        // House-ad images load through Universal-Image-Loader; its downloads go to the content server.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                    .imageDownloader(new BaseImageDownloader(this) {
                        @Override
                        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                            return super.getStreamFromNetwork(ApiInterceptor.rewrite(imageUri), extra);
                        }
                    }).build());
        }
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
