package com.torvonex.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.torvonex.app.MXApplication;
import com.torvonex.media.directory.ImmutableMediaDirectory;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ActivityTracker;
import unnamed.LoginFlowCoordinator;
import unnamed.ApiInterceptor;
import unnamed.HistorySyncTask;
import unnamed.LoginFlow;
import unnamed.MediaDirectoryCache;
import unnamed.PreferenceStore;
import unnamed.ScreenTracker;
import unnamed.StatusCodeReporter;
import unnamed.Tracking;
import unnamed.UserSession;

/**
 * The player's Application: the statics the app reads (contexts, main-thread handler, the media
 * directory), image loading, analytics and the login flow.
 */
public class App extends MXApplication {

    public static Context applicationContext;

    public static Context context;

    public static Context appContext;

    public static Handler handler;

    public static PreferenceStore preferenceStore;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = context = appContext = this;
        handler = new Handler(Looper.getMainLooper());
        preferenceStore = new PreferenceStore(preferences);

        // Analytics: the trackers, the engagement/session tracker and the screen timer.
        Tracking.initTracking(this, null, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                UserSession.loadUserInfo().getUserId());
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ScreenTracker.register(this);
        new StatusCodeReporter();

        // The local media list: the directory cache and what reads it.
        L.instance = this;
        L.directoryCache = new MediaDirectoryCache();
        L.directoryProvider = new L.DirectoryProvider() {
            @Override
            public ImmutableMediaDirectory getImmutableDirectory() {
                return L.directoryCache.getDirectory();
            }
        };
        L.thumbCache = new L.ThumbCache((int) (Runtime.getRuntime().maxMemory() / 16));

        // Images load through Universal-Image-Loader; its downloads go to the content server.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                    .imageDownloader(new BaseImageDownloader(this) {
                        @Override
                        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                            return super.getStreamFromNetwork(ApiInterceptor.rewrite(imageUri), extra);
                        }
                    }).build());
        }

        // The login flow that watchlist and other logged-in actions post for.
        LoginFlowCoordinator loginTracker = LoginFlowCoordinator.getInstance();
        loginTracker.loginFlow = new LoginFlow();
        loginTracker.loginFlow.listener = loginTracker;
        registerActivityLifecycleCallbacks(loginTracker);
        if (!EventBus.getDefault().isRegistered(loginTracker)) {
            EventBus.getDefault().register(loginTracker);
        }
        // A signed-in user's watch history on this device goes to the server at each start, and at sign-in.
        if (UserSession.isLoggedIn()) {
            new HistorySyncTask().execute();
        }
    }
}
