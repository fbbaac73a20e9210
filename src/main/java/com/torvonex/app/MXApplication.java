package com.torvonex.app;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The base Application: it publishes itself and the default preferences, and runs the app's
 * one-time initialisation when the first activity asks for it.
 */
public class MXApplication extends Application {

    public static MXApplication instance;

    public static SharedPreferences preferences;

    private boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    public final void ensureInitialized() {
        if (!initialized) {
            initialized = true;
            initialize();
        }
    }

    protected void initialize() {
    }

    public void onActivityWindowFocusChanged(Activity activity, boolean focused) {
    }
}
