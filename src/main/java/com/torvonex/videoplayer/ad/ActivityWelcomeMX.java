package com.torvonex.videoplayer.ad;

import android.content.Context;

/**
 * The welcome screen's rule. The app holds no welcome screen, so it is never due.
 */
public final class ActivityWelcomeMX {

    public static boolean shouldShow(Context context) {
        return false;
    }
}
