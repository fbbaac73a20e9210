/*
 * Stand-in for the start-up of the AOL (Nexage) ad SDK that the AdMob "admobAOL" mediation needs
 * (the SDK can't be had): it records that it was started for the application.
 */
package unnamed;

import android.app.Application;

public final class MultiDexHelper {
    static Application application;

    public static void init(Application app) {
        application = app;
    }
}
