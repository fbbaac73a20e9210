/*
 * Builds a Google Mobile Ads request for a given placement string.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;

public interface AdRequestProvider {
    AdRequest createRequest(String placement);
}
