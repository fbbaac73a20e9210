/*
 * Process-wide store of recent offers keyed by id, capped at 30 entries (NativeAdImpl looks offers
 * up by placement id). put and get both lock the instance, and getInstance uses double-checked
 * locking on the volatile field.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class OfferCache {
    private static final String TAG = OfferCache.class.getSimpleName();
    private static volatile OfferCache instance;
    private Map<String, Offer> cache = new LinkedHashMap<String, Offer>() {
        @Override
        protected final boolean removeEldestEntry(Map.Entry<String, Offer> entry) {
            // Eviction follows insertion order, not reads. Adding a 31st id drops the oldest
            // inserted one, and putting an existing id again keeps its old position.
            return size() > 30;
        }
    };

    public static OfferCache getInstance() {
        if (instance == null) {
            synchronized (OfferCache.class) {
                if (instance == null) {
                    instance = new OfferCache();
                }
            }
        }
        return instance;
    }

    private OfferCache() {
    }

    public final synchronized void put(String id, Offer offer) {
        // An empty id or a null offer is ignored, and an empty id always reads back as null.
        if (!(TextUtils.isEmpty(id) || offer == null)) {
            this.cache.put(id, offer);
            Log.d(TAG, "AdLoadCache add " + offer + " size: " + this.cache.size() + " " + this.cache.toString());
        }
    }

    public final synchronized Offer get(String id) {
        return TextUtils.isEmpty(id) ? null : this.cache.get(id);
    }
}
