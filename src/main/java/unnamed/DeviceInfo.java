package unnamed;

import android.content.Context;

/**
 * Screen size in px and locale of the device.
 */
public final class DeviceInfo {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }
}
