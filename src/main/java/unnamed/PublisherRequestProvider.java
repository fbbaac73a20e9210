/*
 * Produces a publisher ad request and a plain ad request from no input.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public interface PublisherRequestProvider {
    PublisherAdRequest createPublisherRequest2();

    AdRequest createAdRequest2();
}
