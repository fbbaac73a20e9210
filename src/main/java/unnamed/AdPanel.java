/*
 * Builds one ad panel from a JSON config section and runs its ads as a fallback chain. loadConfig
 * reads the section named by panelKey, creates or reuses one delegate per listed ad, and appends
 * each to the inherited list in config order. reload starts loading the head ad, and each failure
 * moves on to the next node; only a failure on the last node reaches the panel's listeners. Load,
 * open, click and final failure events are passed on to both a strong and a weak listener, with
 * the panel as the source. loadConfig must run first, because it is what sets enabled.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdPanel extends AdList<NativeAdDelegate> implements AdEventListener, AdLoaderListener {

    private static final String PROP_ENABLE = "enable";
    private static final String PROP_RESOURCES = "ads";
    private static final String PROP_VALIDITY = "periodOfValiditySeconds";
    private static final String PROP_EXCLUSIVE = "exclusive";
    private static final String PROP_IN_ALL_VIEW = "inAllView";
    private static final String PROP_STYLE = "style";

    private final Context context;
    private AdRequestFactory panelConfig;
    private String panelKey;
    public AdEventListener<AdPanel> listener;
    /**
     * Notified in addition to listener. The referent is held weakly, so events are dropped once it
     * has been collected.
     */
    public WeakReference<AdEventListener<AdPanel>> weakListener;
    public boolean enabled;
    private JSONObject config;
    /**
     * When set before loadConfig, each ad's JSON entry gets "cacheView": true, which
     * FacebookNativeAd reads to decide whether to reuse its inflated view.
     */
    public boolean cacheViews;
    /**
     * Keyed by ad id, so a later loadConfig that lists the same id reuses the existing delegate.
     * Two entries with one id share a single delegate.
     */
    public Map<String, NativeAdDelegate> cachedAds = new HashMap<String, NativeAdDelegate>();
    public boolean exclusive = true;
    public boolean inAllView = true;
    public String style;
    public boolean closeOnClick = true;
    /**
     * Ad lifetime in seconds. It is -1 when the value is missing, unparsable or not positive, and
     * then no max age is set on the ads.
     */
    private int validitySeconds;
    private AdConfigParser adFactory;

    /**
     * This method, onLoaded, onClicked and the last-node case of onFailed forward to listener,
     * then to the weak listener if its referent is alive.
     */
    @Override
    public final void onOpened(Object list, AdItem nativeAd) {
        if(listener != null) {
            listener.onOpened(this, nativeAd);
        }
        if(weakListener != null) {
            AdEventListener<AdPanel> l = weakListener.get();
            if(l != null) {
                l.onOpened(this, nativeAd);
            }
        }
    }

    /**
     * The list argument must be the AdNode that failed, or the cast throws. With three ads,
     * failures of the first two only start the next load and stay silent; only the third's failure
     * is reported.
     */
    @Override
    public final void onFailed(Object list, AdItem nativeAd, int errorCode) {
        AdNode node = (AdNode) list;
        if(node.next != null) {
            // fall through to the next ad in the chain
            ((NativeAdDelegate) node.next.ad).load();
        } else {
            if(listener != null) {
                listener.onFailed(this, nativeAd, errorCode);
            }
            if(weakListener != null) {
                AdEventListener<AdPanel> l = weakListener.get();
                if(l != null) {
                    l.onFailed(this, nativeAd, errorCode);
                }
            }
        }
    }

    /**
     * With closeOnClick set, the clicked ad's show() runs first. For a Facebook ad this marks it
     * used and detaches its view, so it is not ready again until the next load.
     */
    @Override
    public final void onClicked(final Object adList, AdItem nativeAd) {
        if(closeOnClick) nativeAd.show();
        if(listener != null) {
            listener.onClicked(this, nativeAd);
        }
        if(weakListener != null) {
            AdEventListener<AdPanel> l = weakListener.get();
            if(l != null) {
                l.onClicked(this, nativeAd);
            }
        }
    }

    @Override
    public final void onClosed(Object adList, AdItem nativeAd) {
    }

    @Override
    public final void onLoaded(Object adList, AdItem nativeAd) {
        if(listener != null) {
            listener.onLoaded(this, nativeAd);
        }
        if(weakListener != null) {
            AdEventListener<AdPanel> l = weakListener.get();
            if(l != null) {
                l.onLoaded(this, nativeAd);
            }
        }
    }

    @Override
    public final void onReady(Object adList) {

    }

    /**
     * A null parser falls back to AdConfigParser.DEFAULT, so adFactory is never null when
     * loadConfig runs.
     */
    public AdPanel(Context context, String panelKey, final AdRequestFactory panelConfig, AdConfigParser adFactory) {
        this.context = context;
        this.panelKey = panelKey;
        this.panelConfig = panelConfig;
        this.adFactory = adFactory;
        if(adFactory == null) {
            this.adFactory = AdConfigParser.DEFAULT;
        }
    }

    /**
     * True once loadConfig enabled the panel and at least one node was appended. It does not check
     * whether any ad has loaded.
     */
    public final boolean isReady() {
        return enabled && head != null;
    }

    /**
     * Does nothing while an ad is ready or loading, so repeated calls do not start parallel loads.
     * Otherwise only the head ad is loaded, and onFailed walks the rest.
     */
    public final void reload() {
        if(enabled && !hasReadyAd() && !hasLoadingAd()) {
            AdNode<NativeAdDelegate> first = head;
            if(first != null) {
                first.ad.load();
            }
        }
    }

    /**
     * Leaves enabled false when the section is missing, its "enable" value is not the string "1",
     * no ads are listed, or building an ad throws. Nodes are appended to whatever the list already
     * holds.
     */
    public final void loadConfig(JSONObject sourceConfig) {
        enabled = true;

        JSONObject panelConfig = sourceConfig.optJSONObject(panelKey);
        if (panelConfig == null) {
            enabled = false;
        } else if(!"1".equals(panelConfig.optString(PROP_ENABLE))) {
            enabled = false;
        } else if (enabled) {
            this.config = panelConfig;
            exclusive = panelConfig.optBoolean(PROP_EXCLUSIVE, true);
            inAllView = panelConfig.optBoolean(PROP_IN_ALL_VIEW, true);
            style = panelConfig.optString(PROP_STYLE, "default");
            try {
                // getString throws when the key is missing and parseInt throws on non-numbers;
                // both end up as -1 in the catch. Values such as "0" or "-5" also become -1.
                validitySeconds = Integer.parseInt(panelConfig.getString(PROP_VALIDITY));
                if(validitySeconds <= 0) {
                    validitySeconds = -1;
                }
            } catch (Exception ex){
                validitySeconds = -1;
            }

            try {
                JSONArray assetBeans = panelConfig.optJSONArray(PROP_RESOURCES);
                // A missing or empty array is turned into an exception, so the catch below
                // disables the panel.
                if (assetBeans == null || assetBeans.length() <= 0) {
                    throw new JSONException("no config ads for panel native");
                }

                for (int i = 0; i < assetBeans.length(); i++) {
                    JSONObject assetBean = assetBeans.getJSONObject(i);
                    // Entries the parser rejects, and types AdType.fromName does not know, are
                    // skipped without disabling the panel.
                    AdSpec spec = adFactory.parse(assetBean);
                    if(spec == null) {
                        continue;
                    }
                    String type = spec.type;
                    String id = spec.adId;
                    AdType adType = AdType.fromName(type);
                    if(adType != null) {
                        NativeAdDelegate ad = cachedAds.get(id);
                        if(cacheViews) {
                            assetBean.put("cacheView", true);
                        }
                        if(ad == null) {
                            // "fb" entries get a Facebook ad wrapped in DelayedAd, and the
                            // app-install type goes to NativeAdImpl. Every other known type
                            // becomes a GenericNativeAd that is handed this panel.
                            if("fb".equals(type)) {
                                ad = FacebookNativeAd.create(context, type, id, assetBean, -1);
                            }
                            else if(AdType.mxAppInstall.toString().equals(type)) {
                                ad = NativeAdImpl.create(context, type, id, -1);
                            }
                            else {
                                ad = new GenericNativeAd(context, adType, this, id, -1, assetBean);
                            }
                            cachedAds.put(id, ad);
                        }
                        if(ad == null) {
                            throw new RuntimeException("type error.");
                        }
                        append(new AdNode<NativeAdDelegate>(ad, this));
                        if(validitySeconds > 0) {
                            // For example, 300 seconds gives 300000 ms, capped at Integer.MAX_VALUE.
                            ad.setMaxAgeMillis((int) Math.min(validitySeconds * 1000L, Integer.MAX_VALUE));
                        }
                    }
                }
            } catch (Exception ex) {
                // Nodes appended before the exception stay in the list, even though the panel ends
                // up disabled.
                Logger.logException(ex);
                enabled = false;
            }
        }
    }

    /**
     * Empties the list, then clears the listener of every cached ad that is neither loading nor
     * ready. Those ads stay in cachedAds, so a later loadConfig finds them by id.
     */
    public final void clearStaleAds() {
        clear();
        List<String> keys = new LinkedList<String>();
        for(String key : cachedAds.keySet()) {
            NativeAdDelegate ad = cachedAds.get(key);
            if(!ad.isLoading() && !ad.isReady()) {
                keys.add(key);
            }
        }
        for(String key : keys) {
            cachedAds.get(key).setListener(null);
        }
    }

    @Override
    public final void onAdLoaderReady(AdType adType, AdLoader adLoader) {
        adType.load(adLoader, panelConfig);
    }
}
