/*
 * Callback that receives an AdLoader together with the AdType it is for.
 */
package unnamed;

import com.google.android.gms.ads.AdLoader;

public interface AdLoaderListener {
    void onAdLoaderReady(AdType adType, AdLoader adLoader);
}
