/*
 * Tracks the last resumed activity through application lifecycle callbacks and rations
 * interstitials. canShow is false unless enabled is set and enough minutes have passed since
 * install and since the last opened ad. The open time is stored in the default SharedPreferences,
 * so the limit holds across restarts. As an ad event listener it expects InterstitialDisplay
 * senders: opening an ad records the time, and closing one calls show() on the ad and asks the
 * display to load the next one.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

public class InterstitialAdController implements Application.ActivityLifecycleCallbacks, AdEventListener {

    private final SharedPreferences prefs;
    /**
     * Stays 0 if the package lookup fails, so the install interval counts from the epoch and never
     * limits.
     */
    private long installTime;
    private long lastOpenedTime;
    public int openIntervalMinutes;
    public int installIntervalMinutes;
    public String placement;
    public boolean enabled;
    private WeakReference<Activity> currentActivity;

    public InterstitialAdController(Application app, String placement) {
        this.placement = placement;
        app.registerActivityLifecycleCallbacks(this);

        try {
            installTime = app.getPackageManager().
                    getPackageInfo(app.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            Logger.log(e);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // 0 when nothing was stored, so the open interval cannot block the first ad.
        lastOpenedTime = prefs.getLong("lastInterstitialAdOpenedTime_", 0);
    }

    public boolean canShow() {
        if (isLimited()) {
            return false;
        }

        return true;
    }

    public final Activity getCurrentActivity() {
        // Null before any resume, or once the activity has been collected.
        return currentActivity == null ? null : currentActivity.get();
    }

    protected static boolean isExcludedActivity(Activity activity) {
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume replaces the reference and no callback clears it, so the last resumed
        // activity is returned even while paused.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    // limited unless enabled and both the install and the last-opened intervals have passed
    protected boolean isLimited() {
        if (enabled) {

            long now = System.currentTimeMillis();
            if (installIntervalMinutes > 0) {
                long delta = now - installTime;
                // Minutes to milliseconds in long arithmetic, e.g. 30 becomes 1,800,000.
                if (delta < installIntervalMinutes * 60 * 1000L) {
                    return true;
                }
            }

            if (openIntervalMinutes > 0) {
                // Same conversion: with 5 minutes the limit is 300,000 ms, so an ad opened 200,000
                // ms ago still limits.
                if ((now - lastOpenedTime) < openIntervalMinutes * 60 * 1000L) {
                    return true;
                }
            }

            return false;
        }

        // While disabled, showing is always refused.
        return true;
    }

    @Override
    public final void onReady(Object sender) {

    }

    @Override
    public void onOpened(Object sender, AdItem ad) {
        recordAdOpened((InterstitialDisplay) sender, ad);
    }

    @Override
    public final void onFailed(Object sender, AdItem ad, int error) {

    }

    @Override
    public void onClicked(Object sender, AdItem ad) {
        onAdClicked((InterstitialDisplay) sender, ad);
    }

    @Override
    public final void onClosed(Object sender, AdItem ad) {
        InterstitialDisplay disp = (InterstitialDisplay) sender;
        ad.show();
        // load() only sends a request when the waterfall has nothing loading or ready, so this
        // fetches the next interstitial after a close.
        disp.load();
    }

    @Override
    public final void onLoaded(Object sender, AdItem ad) {
    }

    public void recordAdOpened(InterstitialDisplay disp, AdItem ad) {
        lastOpenedTime = System.currentTimeMillis();
        // apply() writes the preference asynchronously; the field already holds the new time for
        // isLimited.
        prefs.edit().putLong("lastInterstitialAdOpenedTime_", lastOpenedTime).apply();
    }

    public void onAdClicked(InterstitialDisplay disp, AdItem ad) {

    }
}
