/*
 * Declares how callers obtain fresh Google Mobile Ads requests, as either a standard AdRequest or
 * a PublisherAdRequest.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public interface AdRequestFactory {

  /**
   * Creates a new {@link com.google.android.gms.ads.AdRequest}.
   */
  AdRequest createAdRequest();

  PublisherAdRequest createPublisherRequest();
}
