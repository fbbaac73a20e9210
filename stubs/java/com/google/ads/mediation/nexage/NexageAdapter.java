/* Stand-in for the AOL (Nexage) mediation adapter: the code uses only its class, as the key of network extras. */
package com.google.ads.mediation.nexage;

public final class NexageAdapter {
}
