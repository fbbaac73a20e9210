/*
 * Shows an interstitial when the user leaves one of a set of target activities. Any create, resume
 * or pause of a target activity, a resume of an excluded one, or a move to the background clears
 * the resumed flag, and all but the excluded resume also cancel a pending show. When a target
 * activity is destroyed while the app stays in front and the new current activity is not a target,
 * the flag is set and the display is asked to show on the current activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class TargetActivityCallbacks extends InterstitialAdController {
    /**
     * Set true only in onActivityDestroyed; canShow returns false until then.
     */
    private boolean resumed;
    private final String[] activities;

    public TargetActivityCallbacks(Application application, String placementId, String... activities) {
        super(application, placementId);
        this.activities = activities;
    }

    @Override
    public final boolean canShow() {
        if (!resumed)
            return false;
        return super.canShow();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        if (isTargetActivity(activity)) {
            resumed = false;
            notifyAdManager();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        if (isExcludedActivity(activity)){
            resumed = false;
        }
        if (isTargetActivity(activity)) {
            resumed = false;
            notifyAdManager();
        }
    }

    /**
     * Matches the fully qualified class name; a null list matches nothing.
     */
    private boolean isTargetActivity(Activity activity) {
        if (activities == null) return false;
        String name = activity.getClass().getName();
        for (String entry : activities) {
            if (entry.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        if (isTargetActivity(activity)) {
            resumed = false;
            notifyAdManager();
        }
    }

    private void notifyAdManager() {
        InterstitialDisplay display = AdManager.getInstance().getInterstitialSlot(placement);
        if (display != null)
            display.cancelPendingShow();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        if (!MiscUtils.isAppInForeground(activity)) {
            resumed = false;
            notifyAdManager();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        Activity current = getCurrentActivity();
        // If the activity now on top is itself a target, the user has not left the targets, so
        // nothing is shown.
        if (current != null && isTargetActivity(current)) {
            resumed = false;
            notifyAdManager();
        } else {
            if (MiscUtils.isAppInForeground(activity) && isTargetActivity(activity)) {
                resumed = true;
                // A limited controller still sets resumed but asks the display for nothing.
                if (!isLimited()) {
                    InterstitialDisplay display = AdManager.getInstance().getInterstitialSlot(placement);
                    if (display != null && !display.visible) {
                        display.show(getCurrentActivity());
                    }
                }
            }
        }
    }
}
