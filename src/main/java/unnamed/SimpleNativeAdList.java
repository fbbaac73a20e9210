/*
 * Builds a native ad waterfall for one placement from JSON and loads it node by node. parseConfig
 * reads the placement section, creates or reuses a delegate per ad id through adsById, and appends
 * a node for each; loadNext starts the chain. Every node's result then pulls in the next node. A
 * load passes the ad to listener and loads the following node. A failure loads the following node,
 * and only the last node's failure reaches listener. getReadyAd is blocked, while hasReadyAd and
 * hasLoadingAd still walk the nodes.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SimpleNativeAdList extends AdList implements AdEventListener, AdLoaderListener {

    private final Context context;
    private AdRequestFactory adRequest;
    private AdConfigParser parser;
    private String placement;

    public boolean enabled;
    /**
     * Read from the section by parseConfig, defaulting to 0 and 10.
     */
    public int start, interval;
    /**
     * -1 when the section has no positive validity, which leaves each delegate's max age
     * untouched.
     */
    private int validitySeconds;
    public AdEventListener<SimpleNativeAdList> listener;
    /**
     * When set, parseConfig adds "cacheView": true to each ad entry before creating its delegate.
     */
    public boolean cacheView;

    public Map<String, NativeAdDelegate> adsById = new HashMap<>();


    @Override
    public final void onReady(Object sender) {

    }

    @Override
    public final void onOpened(Object sender, AdItem ad) {

        if (listener != null)
            listener.onOpened(this, ad);
    }

    @Override
    public final void onFailed(Object sender, AdItem ad, int error) {
        // The sender is the AdNode, because nodes forward events with themselves as sender.
        AdNode disp = (AdNode)sender;


        // With nodes A, B and C: A failing loads B, B failing loads C, and only C failing calls
        // listener.onFailed.
        if (disp.next != null) {
            ((NativeAdDelegate)disp.next.ad).load();
        } else {
            if (listener != null)
                listener.onFailed(this, ad, error);
        }
    }

    @Override
    public final void onClicked(Object sender, AdItem ad) {
        if (listener != null)
            listener.onClicked(this, ad);
    }

    @Override
    public final void onClosed(Object sender, AdItem ad) {
    }

    @Override
    public final void onLoaded(Object sender, AdItem ad) {

        AdNode disp = (AdNode) sender;


        // A success also loads the next node, so the chain keeps loading until its tail.
        if (disp.next != null)
            ((NativeAdDelegate)disp.next.ad).load();

        if (listener != null)
            listener.onLoaded(this, ad);
    }

    public SimpleNativeAdList(Context context, String placement, AdRequestFactory adRequest, AdConfigParser parser) {
        this.context = context;
        this.placement = placement;
        this.adRequest = adRequest;
        this.parser = parser;

        if (parser == null)
            this.parser = AdConfigParser.DEFAULT;
    }

    /**
     * Only the head is loaded here; later nodes are reached through onFailed and onLoaded.
     * Nothing happens while disabled, or while any node reports ready or loading.
     */
    public final void loadNext() {
        if (!enabled)
            return;

        if (hasReadyAd())
            return;

        if (hasLoadingAd())
            return;

        AdNode<NativeAdDelegate> node = head;
        if (node != null) {
            node.ad.load();
        }
    }

    /*
    {
        "start" : 1,
        "interval" : 4,
        "ads" : [
            { "type":"mx", "id":"<mx-unit-id>" },
            { "type":"admob", "id":"<admob-unit-id>" },
            { "type":"fb", "id":"<fb-placement-id>" }
        ]
    }
     */

    public final void parseConfig(JSONObject config) {

        // enabled starts out true, and each early exit or error below clears it.
        enabled = true;
        JSONObject section = config.optJSONObject(placement);

        if (section == null) {
            enabled = false;
            return;
        }

        // The "enable" value must read as the text "1"; anything else disables the list.
        if (!"1".equals(section.optString("enable"))) {
            enabled = false;
            return;
        }

        if (enabled) {

            start = section.optInt("start", 0);
            interval = section.optInt("interval", 10);

            try {
                // Missing, unparsable, zero or negative values all end up as -1.
                validitySeconds = Integer.parseInt(section.getString("periodOfValiditySeconds"));
                if(validitySeconds <= 0) {
                    validitySeconds = -1;
                }
            } catch(Exception e) {
                validitySeconds = -1;
            }

            try {
                JSONArray ar = section.optJSONArray("ads");

                // An empty ads list is raised as an error so that the catch below disables the
                // list.
                if (ar == null || ar.length() <= 0)
                    throw new JSONException("no config ads for simple native list.");

                for (int i = 0; i < ar.length(); i++) {
                    JSONObject ad = ar.getJSONObject(i);

                    AdSpec spec = parser.parse(ad);
                    // Entries the parser rejects, or whose type AdType.fromName does not know, are
                    // skipped; the remaining entries are still processed.
                    if (spec == null) {
                        continue;
                    }

                    String type = spec.type;
                    String adId = spec.adId;
                    AdType at = AdType.fromName(type);

                    if (at == null)
                        continue;

                    // Reusing the delegate for a known id keeps its load state across parseConfig
                    // calls.
                    NativeAdDelegate adDisp = adsById.get(adId);

                    if (cacheView)
                        ad.put("cacheView", true);

                    // The "fb" type and AdType.mxAppInstall's name get dedicated factories; every
                    // other known type becomes a GenericNativeAd with this list passed in.
                    if (adDisp == null) {
                        if ("fb".equals(type))
                            adDisp = FacebookNativeAd.create(context, type, adId, ad, -1);
                        else if (AdType.mxAppInstall.toString().equals(type))
                            adDisp = NativeAdImpl.create(context, type, adId, -1);
                        else
                            adDisp = new GenericNativeAd(context, at, this, adId, -1, ad);

                        adsById.put(adId, adDisp);
                    }

                    if (adDisp == null)
                        throw new RuntimeException("type error.");

                    AdNode<NativeAdDelegate> node = new AdNode<>(adDisp, this);
                    append(node);
                    if (validitySeconds > 0) {
                        // Seconds to milliseconds in long arithmetic, e.g. 3600 becomes 3,600,000,
                        // capped at Integer.MAX_VALUE.
                        adDisp.setMaxAgeMillis((int) Math.min(validitySeconds * 1000L, Integer.MAX_VALUE));
                    }
                }

            } catch (Exception e) {
                Logger.log(e);
                this.enabled = false;
                return;
            }
        }
    }

    public final void clearUnready() {
        // clear() stops node events from reaching this list. Idle delegates in adsById are also
        // detached, while loading or ready ones keep their current listener, and all map entries
        // stay for reuse.
        clear();
        List<String> expired = new LinkedList<>();

        for (String key : adsById.keySet()) {
            NativeAdDelegate ad = adsById.get(key);
            if (!ad.isLoading() && !ad.isReady())
                expired.add(key);
        }

        for (String key : expired) {
            NativeAdDelegate ad = adsById.get(key);
            ad.setListener(null);
        }
    }

    @Override
    public final void onAdLoaderReady(AdType type, AdLoader adLoader) {
        type.load(adLoader, adRequest);
    }

    @Override
    public final AdItem getReadyAd() {
        // Blocking this AdList method leaves hasReadyAd and loadNext unaffected, since they walk
        // the nodes without calling it.
        throw new UnsupportedOperationException("Please use requestAd.");
    }

}
