/* Stand-in for the AdMob mediation adapter: the code uses only its class, as the key of network extras. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
