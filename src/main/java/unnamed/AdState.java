/*
 * Holds global volatile ad flags. setEnabled records tracking consent and pushes it to
 * AdSettings2, which receives adEnabled only while tracking is on. Consent queries report
 * adEnabled.
 */
package unnamed;

/** Centralized control object for ad tracking status */
public final class AdState implements ConsentProvider {

    public volatile static boolean trackingEnabled = false;

    public volatile static boolean adEnabled = false;

    public static void setEnabled(boolean enabled) {
        trackingEnabled = enabled;
        if (enabled) {
            AdSettings2.apply(true, adEnabled);
        } else {
            AdSettings2.apply(false, false);
        }
    }

    @Override
    public final boolean isEnabled() {
        return adEnabled;
    }

}
