package com.torvonex.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvonex.app.MXApplication;

/**
 * The player's Application: the context and main-thread handler the app reads statically.
 */
public class App extends MXApplication {

    public static Context applicationContext;

    public static Context context;

    public static Context appContext;

    public static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = context = appContext = this;
        handler = new Handler(Looper.getMainLooper());
    }
}
