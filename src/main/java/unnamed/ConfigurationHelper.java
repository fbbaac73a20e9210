package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The display values the app reads while it runs; apply() refreshes them on a configuration
 * change.
 */
public final class ConfigurationHelper {

    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void apply(Configuration config) {
        density = config.densityDpi / 160f;
    }

    public static boolean isTV(Configuration config) {
        return (config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
