/*
 * Base AppCompat activity that forwards every window focus change to the application instance when
 * one exists, and never asks to hide the status bar.
 */
package com.torvonex.app;

import android.support.v7.app.AppCompatActivity;

import unnamed.WindowFocusCallbacks;

public class MXAppCompatActivityBase extends AppCompatActivity implements WindowFocusCallbacks {

    @Override
    public void onWindowFocusChanged (final boolean focused) {
        if (MXApplication.instance != null) {
            MXApplication.instance.onActivityWindowFocusChanged(this, focused);
        }
    }

    @Override
    public boolean shouldHideStatusBar() {
        return false;
    }

}
