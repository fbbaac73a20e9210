package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The user's privacy choices, as the privacy screens store them in the default preferences.
 */
public final class PrivacyUtil {

    public static boolean isTrackingDisabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("privacy_tracking_disabled", false);
    }

    /**
     * 1: ads refused, -1: ads accepted, 0: not asked yet.
     */
    public static int getAdConsent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("privacy_ad_consent", 0);
    }

    /** The social menu item is shown while tracking is allowed. */
    public static boolean isMenuVisible(Context context) {
        return !isTrackingDisabled(context);
    }
}
