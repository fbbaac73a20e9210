/*
 * Stand-in for the ad SDKs' consent switch (the SDKs can't be had): it keeps whether tracking and
 * personalised ads are allowed, as it is told.
 */
package unnamed;

public final class AdSettings2 {
    static boolean trackingAllowed;
    static boolean personalizedAds;

    public static void apply(boolean tracking, boolean personalized) {
        trackingAllowed = tracking;
        personalizedAds = personalized;
    }
}
