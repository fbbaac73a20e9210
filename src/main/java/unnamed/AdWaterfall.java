/*
 * Builds an ordered chain of ManagedAd instances from a JSON config, drives it, and reports the
 * outcome to one outer listener. loadFromJson parses each entry of the "ads" array with the
 * AdConfigParser and keeps only entries whose type the subclass supports. For each kept entry it
 * reuses or creates the ad by id through the shared map and appends a node. loadCurrent starts
 * only the head. When an ad fails, onFailed loads the next node, so only a failure of the last
 * node reaches the outer listener. All other events are relayed with the waterfall as sender.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdWaterfall extends AdList<ManagedAd> implements AdEventListener {
    private final Context context;

    private AdEventListener<AdWaterfall> listener;
    private final int maxAgeMillis;
    private Map<String, ManagedAd> ads;

    private AdConfigParser factory;

    @Override public final void onReady(Object sender) {
    }

    @Override public final void onOpened(Object sender, AdItem ad) {
        if (listener != null) {
            listener.onOpened(AdWaterfall.this, ad);
        }
    }

    @Override public final void onFailed(Object sender, AdItem ad, int reason) {
        // fall through to the next ad of the waterfall, if any
        AdNode<ManagedAd> node = (AdNode<ManagedAd>) sender;
        AdNode<ManagedAd> next = node.next;
        if (next != null) {
            next.ad.load();
        } else if (listener != null) {
            listener.onFailed(AdWaterfall.this, ad, reason);
        }
    }

    @Override public final void onClicked(Object sender, AdItem ad) {
        if (listener != null) {
            listener.onClicked(AdWaterfall.this, ad);
        }
    }

    @Override public final void onClosed(Object sender, AdItem ad) {
        if (listener != null) {
            listener.onClosed(AdWaterfall.this, ad);
        }
    }

    @Override public final void onLoaded(Object sender, AdItem ad) {
        if (listener != null) {
            listener.onLoaded(AdWaterfall.this, ad);
        }
    }

  public AdWaterfall(Context context, AdEventListener<AdWaterfall> listener, int maxAgeMillis,
                     Map<String, ManagedAd> ads, AdConfigParser factory) {
    this.context = context;
    this.listener = listener;
    this.maxAgeMillis = maxAgeMillis;
    this.ads = ads;
    this.factory = factory;

    // Falling back to AdConfigParser.DEFAULT means the parse calls in loadFromJson never run on a
    // null parser.
    if (factory == null) {
      this.factory = AdConfigParser.DEFAULT;
    }
  }

  public final void loadCurrent() {
    AdNode<ManagedAd> node = head;
        if (node != null) {
            node.ad.load();
        }
    }

  public final void loadFromJson(JSONObject res) throws JSONException {
    JSONArray array = res.optJSONArray("ads");
    // A missing or empty "ads" array returns without calling updateAds, so the existing chain is
    // left as it is.
    if (array != null && array.length() > 0) {
      int size = array.length();
      List<AdEntry> entries = new LinkedList<AdEntry>();
      for (int i = 0; i < size; i++) {
        JSONObject config = array.getJSONObject(i);
        AdSpec spec = factory.parse(config);
        if (spec == null) {
          continue;

        }

        String type = spec.type;
        String id = spec.adId;

        if (isSupportedType(type)) {
          entries.add(new AdEntry(type, id, config));
        }
    }

      updateAds(entries);
  }
    }

    @Override public void clear() {
        super.clear();
        // Each relay method checks listener for null, so clearing it here stops any later event
        // from the ads being passed outward.
        listener = null;
    }

    private void updateAds(List<AdEntry> entries) {
      List<String> expired = new LinkedList<String>();
      for (String s : ads.keySet()) {
        ManagedAd ad = ads.get(s);
      if (!ad.isLoading() && !ad.isReady()) {
            expired.add(s);
        }
    }

      for (String s : expired) {
      }

      for (AdEntry entry : entries) {
        // The map is keyed by ad id, so an id seen before reuses the existing ManagedAd and its
        // load state. A new ad is created only on a miss, and if the subclass returns null the
        // entry gets no node.
        ManagedAd ad = ads.get(entry.id);
            if (ad == null) {
                ad = createAd(context, entry.id, entry.type, entry.config);
            if (ad == null) {
                continue;

      }

        ads.put(entry.id, ad);
            }

            AdNode<ManagedAd> node = new AdNode<ManagedAd>(ad, this);
            ad = node.ad;

            // Every appended ad receives the waterfall's age limit. This replaces any earlier
            // value, such as the 900000 that NativeInterstitialWrapper gives its delegate.
            ad.setMaxAgeMillis(maxAgeMillis);
            append(node);
        }

    }

  protected abstract ManagedAd createAd(Context context, String id, String type, JSONObject json);

  protected abstract boolean isSupportedType(String type);

  public static final class AdEntry {
    public final String type;
    public final JSONObject config;
    public final String id;

    public AdEntry(String type, String id, JSONObject config) {
      this.type = type;
      this.id = id;
      this.config = config;
    }
  }
}
