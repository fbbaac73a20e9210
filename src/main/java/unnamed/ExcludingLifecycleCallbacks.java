/*
 * Gates an interstitial on activity lifecycle events: it counts resumed activities, marks the app
 * visible on the first resume after a launch, and clears that mark when an excluded activity
 * appears. On each resume it asks the placement's interstitial display to show unless the
 * controller is limited or the activity is excluded, in which case a pending show is cancelled.
 * Leaving the foreground resets everything to launch state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ExcludingLifecycleCallbacks extends InterstitialAdController {
    private String[] excludedActivities;
    /**
     * Resumes minus pauses; canShow needs at least one resumed activity.
     */
    protected long resumeCount;
    private boolean firstLaunch = true;
    protected boolean visible;

    public ExcludingLifecycleCallbacks(Application application, String placement, String[] excludedActivities) {
        super(application, placement);
        this.excludedActivities = excludedActivities;
    }

    /**
     * Checks this class's own exclusion list by fully qualified class name; a null activity counts
     * as excluded, and a null list excludes nothing.
     */
    private boolean isExcludedActivity2(Activity activity){
        if (activity == null) {
            return true;
        }
        String name = activity.getClass().getName();
        if (excludedActivities == null) {
            return false;
        }
        for (int i = 0; i < excludedActivities.length; i++) {
            if (excludedActivities[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean canShow() {
        if (!visible) {
            return false;
        }
        if (resumeCount <= 0) {
            return false;
        }
        return super.canShow();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        if (isExcludedActivity2(activity)){
            visible = false;
            InterstitialDisplay display = AdManager.getInstance().getInterstitialSlot(placement);
            display.cancelPendingShow();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        resumeCount++;
        // Visible turns on only here, on the first resume since launch or since a background
        // reset. Example: A resumes (count 1, visible), A pauses (0), B resumes (1) but
        // firstLaunch is false, so an exclusion that cleared visible stays in force until the app
        // goes to the background.
        if (resumeCount == 1 && firstLaunch) {
            firstLaunch = false;
            visible = true;
        }
        if (isExcludedActivity(activity)){
            visible = false;
        }
        InterstitialDisplay display = AdManager.getInstance().getInterstitialSlot(placement);
        if (isExcludedActivity2(activity)){
            visible = false;
            display.cancelPendingShow();
        }
        if (isLimited() || isExcludedActivity(activity)) {
            display.cancelPendingShow();
        } else {
            if (visible) {
                if (display != null && !display.visible) {
                    display.show(activity);
                }
            }
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        resumeCount--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        // Only a real move to the background resets the launch state, so switching activities
        // inside the app keeps it.
        if (!MiscUtils.isAppInForeground(activity)) {
            visible = false;
            resumeCount = 0;
            firstLaunch = true;
            InterstitialDisplay display = AdManager.getInstance().getInterstitialSlot(placement);
            display.cancelPendingShow();
        }
    }
}
