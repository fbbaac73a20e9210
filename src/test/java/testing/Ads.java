/*
 * Registers a receiver for the ad-config-loaded broadcast before starting the load, so a fast load
 * cannot broadcast before anyone listens. It then waits until the receiver fires.
 */
package testing;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import org.robolectric.RuntimeEnvironment;
import unnamed.AdManager;

/** Loads the ad config the app's AdManager fetches from the content server, as the launcher does. */
public final class Ads {
    public static AdManager loadConfig() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // An array, so the anonymous receiver can set the flag that the wait reads.
        boolean[] loaded = {false};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded[0] = true;
            }
        }, new IntentFilter("com.mxplay.monetize.AD_CONFIG_LOADED"), Context.RECEIVER_NOT_EXPORTED);
        AdManager.getInstance().loadConfig(app);
        Server.await(() -> loaded[0]);
        return AdManager.getInstance();
    }
}
