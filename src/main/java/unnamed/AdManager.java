/*
 * Coordinates ad placements for the app from a single JSON configuration. A Builder collects
 * placement names and formats, and applyBuilder turns them into per-kind slot objects kept in maps
 * keyed by placement name: banners, interstitials, reward controllers, native groups, full-screen
 * panels and preload lists. loadConfig then picks a config to apply: the JSON cached in default
 * SharedPreferences, or else the builder's default text. It also decides whether to start a
 * background ConfigLoadTask that fetches a fresh config from the configured URL plus a device
 * query string. applyRemoteConfig pushes each JSON section into the slot with the same placement
 * name and notifies that slot's listeners. AdMob requests built here add the configured test
 * devices, and both request kinds add the "npa" extra when the consent provider asks for
 * non-personalized ads.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.facebook.ads.AdSettings;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.nexage.NexageAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ad request factory handed to every slot it creates. The expected setup order is:
 * construct through the public byte constructor, call initialize with a filled Builder, register
 * the result with setInstance, then call loadConfig.
 */
public final class AdManager implements PublisherRequestProvider, AdRequestFactory {

    // =============================================================================================
    // region STATICS AND INIT.
    // =============================================================================================

    private static boolean debugMode;


    /**
     * Only setInstance writes this field, so getInstance and peekInstance return null until it has
     * been called.
     */
    private static AdManager instance = null;

    /**
     * Needs both a registered instance and debug mode off. debugMode is static and is set by
     * applyBuilder from the builder's flag.
     */
    public static boolean isEnabled() {
        if (instance != null && !debugMode) {
            return true;
        }
        return false;
    }

    public static synchronized AdManager getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier instance and returns the argument, so a call can be chained straight
     * after initialize.
     */
    public static AdManager setInstance(AdManager instance) {
        AdManager.instance = instance;
        return instance;
    }

    /**
     * Copies the builder into the given manager and returns it. It does not register the manager,
     * so setInstance is still needed before getInstance or isEnabled can see it.
     */
    public static AdManager initialize(final AdManager adManager, AdManager.Builder properties) {
        return adManager.applyBuilder(properties);
    }

    public static AdManager peekInstance() {
        return instance;
    }

    // endregion

    // =============================================================================================
    // region FIELDS
    // =============================================================================================

    public static AdEventListener callback;

    /**
     * Non-null while a remote fetch is running. loadConfig checks it so that only one fetch runs
     * at a time, and onPostExecute and onCancelled set it back to null.
     */
    private ConfigLoadTask configLoadTask;

    /**
     * Set in applyBuilder from the application's own context, and used for preferences, broadcasts
     * and the device query.
     */
    private Context appContext;
    private Application application;

    /**
     * JSON text used only when no cached config string is stored. It may be replaced as a whole by
     * configProvider.
     */
    private String defaultConfig;

    /**
     * Copied from the builder. Nothing in this class reads it; other code uses it directly.
     */
    public String adUnitId;

    /**
     * Sent as the "dcn" extra on admobAOL requests. When it is non-empty, it also enables
     * MultiDexHelper.init in applyBuilder.
     */
    private String contentNetwork;
    public AdEventSink adListener;

    /**
     * Despite the name, fetchRemoteConfig uses this value as the URL prefix. When it is empty, no
     * remote fetch takes place.
     */
    private String localConfigName;
    /**
     * When set and non-null, its JSON replaces the default config in overrideConfig.
     */
    private JsonSource configProvider;

    private AdManager() {
    }

    /**
     * Public entry point for creating a manager. It delegates to the private constructor, and
     * every field is filled in later by initialize.
     */
    public AdManager(byte marker) {
        this();
    }

    /**
     * Each map is filled once in applyBuilder and keyed by placement name, and applyRemoteConfig
     * reads these names as keys into the config JSON. rewardSlots holds the same
     * InterstitialAdController objects that are set as the listeners of the matching
     * InterstitialDisplay entries.
     */
    private Map<String, BannerAd> bannerSlots = new HashMap<>();
    private Map<String, InterstitialDisplay> interstitialSlots = new HashMap<>();
    private Map<String, InterstitialAdController> rewardSlots = new HashMap<>();
    private Map<String, AdGroupManager> nativeSlots = new HashMap<>();
    private Map<String, AdPanel> fullScreenSlots = new HashMap<>();
    private Map<String, SimpleNativeAdList> preloadSlots = new HashMap<>();

    /**
     * Starts with the builder's IDs. applyRemoteConfig replaces them with the config's testDevices
     * list, or empties them.
     */
    private Set<String> testDeviceIds = new HashSet<>();


    /**
     * Created in applyBuilder and given the whole config last, after all slots have been updated.
     */
    public VideoRollConfig statsTracker;

    /**
     * When null, no request gets the non-personalized ("npa") extra.
     */
    private ConsentProvider consentProvider;

    // endregion

    // =============================================================================================
    // region Public Methods
    // Accessors and methods meant to be used outside of AdManager
    // =============================================================================================

    public final AdGroupManager getNativeSlot(String name) {
        // Each of these lookups returns null for a name that was not registered on the Builder.
        return nativeSlots.get(name);
    }

    public final AdPanel getFullScreenSlot(String whichFullScreen) {
        return fullScreenSlots.get(whichFullScreen);
    }

    public final SimpleNativeAdList getPreloadSlot(String name) {
        return preloadSlots.get(name);
    }

    public final BannerAd getBannerSlot(String name) {
        return bannerSlots.get(name);
    }

    public final InterstitialDisplay getInterstitialSlot(String name) {
        return interstitialSlots.get(name);
    }
    // endregion


    // =============================================================================================
    // region AdRequests
    // =============================================================================================

    @Override
    public final AdRequest createAdRequest() {
        // Both AdRequest factory methods delegate to buildAdRequest, so they produce the same kind
        // of request.
        return buildAdRequest();
    }

    @Override
    public final PublisherAdRequest createPublisherRequest() {

        // Publisher requests carry only the consent extra. The test device IDs are not added here,
        // unlike in buildAdRequest.
        PublisherAdRequest.Builder b = new PublisherAdRequest.Builder();

        // The extra is attached under AdMobAdapter, so it reaches the AdMob adapter in mediation.
        if ((consentProvider != null) && consentProvider.isNonPersonalizedAds()) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            b.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }

        return b.build();
    }

    @Override
    public final AdRequest createAdRequest2() {
        return buildAdRequest();
    }

    @Override
    public final PublisherAdRequest createPublisherRequest2() {
        // Builds the same request as createPublisherRequest.
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        if ((consentProvider != null) && consentProvider.isNonPersonalizedAds()) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }
        return builder.build();
    }

    /**
     * Adds every current test device ID, then the consent extra. Example: with IDs {a, b} and a
     * provider that reports non-personalized ads, the request carries both test devices and npa=1.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder b = new AdRequest.Builder();
        for (String deviceId : testDeviceIds) {
            b.addTestDevice(deviceId);

        }
        if ((consentProvider != null) && consentProvider.isNonPersonalizedAds()) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            b.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }
        return b.build();
    }
    // endregion


    final static class AdSlotEntry extends AdTypeEntry {

        /**
         * Held until applyBuilder, which stores config in rewardSlots and passes all three fields
         * to the InterstitialDisplay it creates.
         */
        final InterstitialAdController config;
        final Bundle extras;
        final int layoutId;

        public AdSlotEntry(String name, AdConfigParser format, InterstitialAdController adConfigListener, int layoutId, Bundle extras) {
            super(name, format);
            this.config = adConfigListener;
            this.extras = extras;
            this.layoutId = layoutId;
        }
    }

    /**
     * Pairs a placement name, which is also the key looked up in the config JSON, with the parser
     * used for that placement's ads.
     */
    static class AdTypeEntry {
        final String name;
        final AdConfigParser format;

        public AdTypeEntry(String name, AdConfigParser format) {
            this.name = name;
            this.format = format;
        }
    }

    /**
     * Fields are assigned directly and the add methods append in call order. A name added twice to
     * the same list ends up as one map entry in applyBuilder, because the later put replaces the
     * earlier one.
     */
    public final static class Builder {

        public Application application;
        public AdEventListener callback;
        public String defaultConfig;
        public String adUnitId;

        public String contentNetwork;
        public AdEventSink adListener;
        public String configKey;
        public boolean debugMode;
        /**
         * These two fields are package-private, so only code in this package can set them.
         */
        JsonSource configProvider;
        List<String> testDeviceIds = new LinkedList<>();

        List<AdSlotEntry> slotEntries = new LinkedList<>();
        List<AdTypeEntry> typeEntries = new LinkedList<>();
        /**
         * There is no add method for this list; callers append names to it directly.
         */
        public List<String> nativeSlotNames = new LinkedList<>();
        List<String> preloadNames = new LinkedList<>();
        List<AdTypeEntry> fullScreenEntries = new LinkedList<>();

        public ConsentProvider consent;

        /**
         * Every slot gets its own empty Bundle. InterstitialDisplay keeps it, and
         * applyRemoteConfig later passes it on through AdOptions.
         */
        public final Builder addSlot(String name, InterstitialAdController adConfigListener, int layoutId, AdConfigParser format) {
            Bundle extras = new Bundle();
            AdSlotEntry adSlotEntry = new AdSlotEntry(name, format, adConfigListener, layoutId, extras);
            slotEntries.add(adSlotEntry);
            return this;
        }

        public final Builder addBanner(String name, AdConfigParser format) {
            AdTypeEntry adTypeEntry = new AdTypeEntry(name, format);
            typeEntries.add(adTypeEntry);
            return this;
        }

        /**
         * Preload lists are always built with AdConfigParser.DEFAULT, so no parser is taken here.
         */
        public final Builder addPreload(String name) {
            preloadNames.add(name);
            return this;
        }

        public final Builder addFullScreen(String name, AdConfigParser format) {
            AdTypeEntry adTypeEntry = new AdTypeEntry(name, format);
            fullScreenEntries.add(adTypeEntry);
            return this;
        }
    }

    // =============================================================================================
    // region Initialization and Setup
    // =============================================================================================

    private AdManager applyBuilder(Builder builder) {
        // The application must be non-null, because its context is read right away. The callback
        // is stored statically and is called without a null check when a config becomes ready.
        this.application = builder.application;
        callback = builder.callback;
        this.appContext = application.getApplicationContext();

        this.defaultConfig = builder.defaultConfig;

        this.contentNetwork = builder.contentNetwork;
        this.localConfigName = builder.configKey;
        // Writes the static flag, so the most recent applyBuilder decides isEnabled for every
        // caller.
        this.debugMode = builder.debugMode;
        this.adListener = builder.adListener;
        this.adUnitId = builder.adUnitId;
        this.consentProvider = builder.consent;
        this.configProvider = builder.configProvider;

        statsTracker = new VideoRollConfig();

        // Each ID is registered with Facebook AdSettings and also kept for AdMob requests.
        for (String id : builder.testDeviceIds) {
            AdSettings.addTestDevice(id);
            testDeviceIds.add(id);
        }

        // Runs only when debug mode is off, a content network is set, and the device is on API 16
        // or later. Any Throwable is logged so that slot setup still goes ahead.
        try {
            if (!debugMode && !TextUtils.isEmpty(builder.contentNetwork)
                    && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                MultiDexHelper.init(application);
            }
        } catch (Throwable e) {
            ActivityHelper.logError(e);
        }

        // Passed to every InterstitialDisplay. The name "admobAOL" gets the same test devices and
        // consent extra as buildAdRequest, plus a Nexage extras bundle carrying contentNetwork as
        // "dcn". Any other name falls back to buildAdRequest.
        unnamed.AdRequestProvider adRequestProvider = new AdRequestProvider() {
            @Override
            public AdRequest createRequest(String name) {
                AdRequest adRequest;
                if ("admobAOL".equals(name)) {
                    AdRequest.Builder b = new AdRequest.Builder();
                    for (String id : testDeviceIds) {
                        b.addTestDevice(id);
                    }
                    if ((consentProvider != null) && consentProvider.isNonPersonalizedAds()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("npa", "1");
                        b.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                    }
                    Bundle extras = new Bundle();
                    extras.putString("dcn", contentNetwork);
                    adRequest = b.addNetworkExtrasBundle(NexageAdapter.class, extras).build();
                } else {
                    adRequest = buildAdRequest();
                }
                return adRequest;
            }
        };

        // The same controller is stored as a reward slot and set as the display's listener, so
        // applyRemoteConfig updates it through two paths.
        for (AdSlotEntry slotEntry : builder.slotEntries) {
            rewardSlots.put(slotEntry.name, slotEntry.config);

            InterstitialDisplay display = new InterstitialDisplay(application, slotEntry.name, slotEntry.config,
                    adRequestProvider, slotEntry.layoutId, this, slotEntry.format, slotEntry.extras);
            interstitialSlots.put(slotEntry.name, display);
            display.listener = slotEntry.config;
        }

        // Banner Ads
        for (AdTypeEntry adTypeEntry : builder.typeEntries) {
            bannerSlots.put(adTypeEntry.name, new BannerAd(application, this, adTypeEntry.format, adTypeEntry.name));
        }

        for (String name : builder.nativeSlotNames) {
            AdGroupManager group = new AdGroupManager(application, name, this);
            nativeSlots.put(name, group);
        }

        for (String name : builder.preloadNames) {
            // Preload lists use the default parser because addPreload records only a name.
            SimpleNativeAdList adList = new SimpleNativeAdList(application, name, this, AdConfigParser.DEFAULT);
            preloadSlots.put(name, adList);
        }

        for (AdTypeEntry adTypeEntry : builder.fullScreenEntries) {
            AdPanel panel = new AdPanel(application, adTypeEntry.name, this, adTypeEntry.format);
            fullScreenSlots.put(adTypeEntry.name, panel);
        }

        return this;
    }


    /**
     * Decides whether to fetch from the network. With debug mode on, nothing loads. On the first
     * call, a cached or default config is applied at once, and a fetch starts if none exists or if
     * the app version changed. Otherwise the fetch starts when the current config has expired.
     * Example: with nothing cached and no default, remoteConfig stays null, do_load becomes true,
     * and a task starts. On later calls remoteConfig is set, so only the expiry check runs.
     */
    public final AdManager loadConfig(Context context) {

        boolean do_load = false;

        if (debugMode) {
            // if in debug mode, don't load the config
            do_load = false;
        } else if (remoteConfig == null) {
            // Applying the local config straight away lets slots work before any network result
            // arrives.
            remoteConfig = loadLocalConfig();
            if (remoteConfig != null) {
                applyRemoteConfig(remoteConfig);
            } else {
                do_load = true;
            }

            if (!do_load) {
                // A new app version forces a refetch even if the cached config is still within its
                // validity period.
                do_load = isVersionChanged(context);
            }
        }

        if (!debugMode && !do_load && remoteConfig != null) {
            do_load = isConfigExpired(context, remoteConfig);
        }

        if (do_load && configLoadTask == null) {
            try {
                configLoadTask = new ConfigLoadTask();
                // The "" argument is ignored by doInBackground; the thread pool lets the fetch run
                // beside other AsyncTasks.
                configLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            } catch (RejectedExecutionException rae) {
                // Clearing the field lets a later loadConfig call try again.
                configLoadTask = null;
                ActivityHelper.logError(rae);
            }
        }

        return this;
    }

    /**
     * Treats the config as expired unless a last-update time is stored and now lies within both
     * the config's validity period and seven days. Example: validity 3600, last update at T: now
     * T+30min is fresh and T+2h is expired. A validity of 30 days is still capped at 7. A missing
     * or non-numeric periodOfValiditySeconds throws, is reported, and counts as expired.
     */
    private static boolean isConfigExpired(Context context, JSONObject remoteConfig) {
        boolean expired = true;
        try {
            String periodOfValiditySeconds = remoteConfig.getString("periodOfValiditySeconds");
            long validitySeconds = Long.valueOf(periodOfValiditySeconds);

            long currTime = Calendar.getInstance().getTimeInMillis();

            SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
            long lastUpdateTime = sharePref.getLong("adConfigLastUpdateTime", -1L);
            if (lastUpdateTime >= 0L) {
                if ((currTime <= lastUpdateTime + (validitySeconds * 1000L))
                        && (currTime <= lastUpdateTime + (7L * 24L * 60L * 60L * 1000L))) {
                    expired = false;
                }
            }

        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return expired;
    }

    /**
     * A stored -1 means no version was ever saved, which reports a change against any real
     * versionCode. If the package lookup fails, the result is false and no refetch is forced.
     */
    private static boolean isVersionChanged(Context context) {
        boolean changed = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
            int cVer = sharePref.getInt("adVersionCode", -1);
            changed = cVer != packageInfo.versionCode;
        } catch (Exception ignored) {
        }
        return changed;
    }

    /**
     * Prefers the string cached by ConfigLoadTask. If that string fails to parse, the result is
     * null and the default text is not tried. The default path, in contrast, may be overridden and
     * also fires callback.onReady.
     */
    private JSONObject loadLocalConfig() {
        JSONObject config = null;
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(appContext);
        String jsonString = sharePref.getString("adLocalConfig", null);
        if (jsonString != null && !"".equals(jsonString)) {
            try {
                config = new JSONObject(jsonString);
            } catch (JSONException e) {
                ActivityHelper.log("AD ERROR - Load LOCAL ad config error.");
                String error = "AD ERROR - Load LOCAL ad config error " + e.getMessage();
            }
        } else if (!TextUtils.isEmpty(defaultConfig)) {
            try {
                config = new JSONObject(defaultConfig);
                config = overrideConfig(config);
                callback.onReady();
            } catch (JSONException e) {
                ActivityHelper.log("AD ERROR - Load DEFAULT ad config error.");
                String error = "AD ERROR - Load DEFAULT ad config error " + e.getMessage();
            }
        }
        return config;
    }

    /**
     * The provider's JSON replaces the whole config; the two are not merged key by key.
     */
    private JSONObject overrideConfig(JSONObject config) {
        if (configProvider != null) {
            JSONObject override = configProvider.toJson();
            if (override != null) {
                config = override;
            }
        }
        return config;
    }

    /**
     * Called from ConfigLoadTask's background work. The request URL is the configured prefix
     * followed by the device query string. Parse or network errors propagate to fetchConfig, which
     * turns them into null.
     */
    private JSONObject fetchRemoteConfig() throws Exception {
        if (TextUtils.isEmpty(localConfigName)) {
            return null;
        }
        return new JSONObject(HttpClientUtils.fetchString(localConfigName + buildDeviceQuery(appContext)));
    }


    /**
     * Reconfigures every registered slot from one config object. Each kind reads the section named
     * after its placement, and a missing section or an "enable" value other than "1" turns that
     * slot off.
     */
    private void applyRemoteConfig(JSONObject json) {

        try {
            // Clearing first makes the config's list replace the builder's IDs. A parse failure
            // leaves the list empty, but IDs already given to Facebook AdSettings stay registered
            // there.
            testDeviceIds.clear();
            JSONObject testDevices = json.optJSONObject("testDevices");
            if (testDevices != null && "1".equals(testDevices.optString("enable"))) {
                JSONArray ids = testDevices.optJSONArray("ids");
                if (ids != null && ids.length() > 0) {
                    for (int i = 0; i < ids.length(); ++i) {
                        String id = ids.getString(i);
                        testDeviceIds.add(id);
                        AdSettings.addTestDevice(id);
                    }
                }
            }
        } catch (Exception e) {
            testDeviceIds.clear();
        }

        // Native Ad Groups
        for (AdGroupManager adList : nativeSlots.values()) {
            // Each group is reset before its section is read, so ads from the previous config do
            // not carry over.
            adList.reset();

            JSONObject obj = json.optJSONObject(adList.groupName);
            if (obj == null) {
                adList.started = false;
            } else if (!"1".equals(obj.optString("enable"))) {
                adList.started = false;
            } else {
                // insertType "1" selects start position 1; any other value selects 0.
                if ("1".equals(obj.optString("insertType"))) {
                    adList.start = 1;
                } else {
                    adList.start = 0;
                }
                adList.started = true;

                if ("1".equals(obj.optString("enableFastAd"))) {
                    adList.rotateOnLoad = true;
                } else {
                    adList.rotateOnLoad = false;
                }

                // A positive number of seconds is kept. Zero, a negative value, or a missing or
                // unparsable value all become -1, which means no age limit is set.
                try {
                    String period = obj.getString("periodOfValiditySeconds");
                    adList.interval = Integer.parseInt(period);
                    adList.interval = adList.interval > 0 ? adList.interval : -1;
                } catch (Exception e) {
                    adList.interval = -1;
                }

                try {
                    JSONArray ads = obj.optJSONArray("ads");

                    // Ad entries with an unknown type are skipped. An ID already in adsById reuses
                    // its existing delegate rather than creating a new one.
                    if (ads != null && ads.length() > 0) {
                        for (int i = 0; i < ads.length(); ++i) {
                            JSONObject wrapper = ads.getJSONObject(i);
                            String type = wrapper.getString("type");
                            String adID = wrapper.getString("id");
                            AdType adType = AdType.fromName(type);

                            if (adType != null) {
                                NativeAdDelegate a = adList.adsById.get(adID);
                                if (a == null) {
                                    // While the group is paused, new ads are created with a
                                    // cacheView flag in their JSON.
                                    if (adList.paused) {
                                        wrapper.put("cacheView", true);
                                    }
                                    // "fb" entries and mxAppInstall entries have their own
                                    // factories; all other known types use GenericNativeAd.
                                    if ("fb".equals(type)) {
                                        a = FacebookNativeAd.create(adList.context, type, adID, wrapper, -1);
                                    } else if (AdType.mxAppInstall.toString().equals(type)) {
                                        a = NativeAdImpl.create(adList.context, type, adID, -1);
                                    } else {
                                        a = new GenericNativeAd(adList.context, adType, adList, adID, -1, wrapper);
                                    }
                                    adList.adsById.put(adID, a);
                                }

                                if (a != null) {
                                    adList.ads.add(a);
                                    if (adList.interval > 0) {
                                        // Converts seconds to milliseconds and caps the result at
                                        // Integer.MAX_VALUE. Example: 3600 gives 3,600,000 ms,
                                        // while 3,000,000 s would be 3e9 ms and is capped to
                                        // 2,147,483,647.
                                        a.setMaxAgeMillis((int) Math.min(adList.interval * 1000L, Integer.MAX_VALUE));
                                    }
                                } else {
                                    // Thrown to reach the catch below, which reports the error and
                                    // turns the whole group off.
                                    throw new RuntimeException("type error.");
                                }
                            }
                        }
                        adList.parseGroups(obj);
                    } else {
                        // An empty or missing ads array turns the group off through the same
                        // catch.
                        throw new JSONException("no config ads for native flow.");
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    adList.started = false;
                }

            }

            // Turned-off groups drop all their ads, including the id cache. The listener is still
            // told the group is ready, so the UI can react either way.
            if (!adList.started) {
                adList.reset();
                adList.adsById.clear();
            }
            if (adList.listener != null) {
                adList.listener.onReady(adList);
            }
        }

        // Full Screen Ads
        for (AdPanel panel : fullScreenSlots.values()) {
            // Stale ads are cleared before the new config is loaded. If the panel ends up
            // disabled, its cached ads are dropped as well.
            panel.clearStaleAds();
            panel.loadConfig(json);
            if (!panel.enabled) {
                panel.clearStaleAds();
                panel.cachedAds.clear();
            }

            if (panel.listener != null) {
                panel.listener.onReady(panel);
            }
            // The weak listener is checked separately, and it is skipped once the referent has
            // been collected.
            if (panel.weakListener != null) {
                unnamed.AdEventListener<AdPanel> changeListener = panel.weakListener.get();
                if (changeListener != null) {
                    changeListener.onReady(panel);
                }
            }
        }

        // Preload Ads
        for (SimpleNativeAdList preloadList : preloadSlots.values()) {
            // Works like the full-screen panels: unready ads are cleared, the config is parsed,
            // and a disabled list also loses its id cache.
            preloadList.clearUnready();
            preloadList.parseConfig(json);
            if (!preloadList.enabled) {
                preloadList.clearUnready();
                preloadList.adsById.clear();
            }
            if (preloadList.listener != null) {
                preloadList.listener.onReady(preloadList);
            }
        }

        // Banner Ads
        for (BannerAd banner : bannerSlots.values()) {
            // A missing section only stops auto-refresh. The previous extras stay in place, so
            // isBannerEnabled can still report true.
            JSONObject obj = json.optJSONObject(banner.placementId);
            if (obj == null) {
                banner.autoRefresh = false;
            } else {
                // The old state is captured before the extras are cleared, so a change of
                // visibility can be reported afterwards.
                boolean hadExtras = banner.hasExtras();
                banner.extras.clear();

                boolean enable = (obj != null) && "1".equals(obj.optString("enable"));
                if (!enable) {
                    banner.autoRefresh = false;
                } else {
                    banner.autoRefresh = true;
                    try {
                        // Each of these flags defaults to true when its key is absent.
                        banner.exclusive = obj.optBoolean("exclusive", true);
                        banner.inAllView = obj.optBoolean("inAllView", true);
                        banner.loadIfOpened = obj.optBoolean("loadIfOpened", true);
                        String style = obj.optString("style");
                        // An unknown or empty style falls back to SMART_BANNER.
                        if ("BANNER".equals(style)) {
                            banner.adSize = AdSize.BANNER;
                        } else if ("SMART_BANNER".equals(style)) {
                            banner.adSize = AdSize.SMART_BANNER;
                        } else if ("FULL_BANNER".equals(style)) {
                            banner.adSize = AdSize.FULL_BANNER;
                        } else if ("LARGE_BANNER".equals(style)) {
                            banner.adSize = AdSize.LARGE_BANNER;
                        } else if ("LEADERBOARD".equals(style)) {
                            banner.adSize = AdSize.LEADERBOARD;
                        } else if ("MEDIUM_RECTANGLE".equals(style)) {
                            banner.adSize = AdSize.MEDIUM_RECTANGLE;
                        } else if ("WIDE_SKYSCRAPER".equals(style)) {
                            banner.adSize = AdSize.WIDE_SKYSCRAPER;
                        } else if ("FLUID".equals(style)) {
                            banner.adSize = AdSize.FLUID;
                        } else if ("SEARCH".equals(style)) {
                            banner.adSize = AdSize.SEARCH;
                        } else if ("SMART_LARGE_BANNER".equals(style)) {
                            // The width is the screen's shorter side and the height is 100/320 of
                            // it, both converted to dp. Example: 1080x1920 px at density 3 gives
                            // min 1080 and height 1080*100/320 = 337 px, which is 360 x 112 dp.
                            DisplayMetrics displayMetrics = banner.context.getResources().getDisplayMetrics();
                            int width = displayMetrics.widthPixels;
                            int height = displayMetrics.heightPixels;
                            int min = width > height ? height : width;
                            height = min * 100 / 320;
                            banner.adSize = new AdSize((int) ((float) min / displayMetrics.density), (int) ((float) height / displayMetrics.density));
                        } else {
                            banner.adSize = AdSize.SMART_BANNER;
                        }

                        JSONArray ads = obj.optJSONArray("ads");

                        // The refresh rate is read only when there are ads. A missing value or one
                        // of zero or less becomes 30 seconds, so "0" gives 30 and "45" gives 45.
                        if (ads != null && ads.length() > 0) {
                            try {
                                String period = obj.getString("refreshRate");
                                banner.refreshIntervalSeconds = Integer.parseInt(period);
                                if (banner.refreshIntervalSeconds <= 0) {
                                    banner.refreshIntervalSeconds = 30;
                                }
                            } catch (Exception e) {
                                banner.refreshIntervalSeconds = 30;
                            }
                            for (int i = 0; i < ads.length(); ++i) {
                                JSONObject jsonObject = ads.getJSONObject(i);
                                AdSpec adSpec = banner.adPolicy.parse(jsonObject);
                                if (adSpec != null) {
                                    String type = adSpec.type;
                                    // Only admob and DFP entries become banner extras; other types
                                    // are left out of this list.
                                    if ("admob".equals(type) || "DFP".equals(type)) {
                                        banner.extras.add(new Pair<>(type, adSpec.adId));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        ActivityHelper.logError(e);
                    }
                }

                // The listener hears only when hasExtras actually flips, for example from false to
                // true the first time admob IDs appear.
                if (hadExtras != banner.hasExtras()) {
                    // send any state changed events
                    if (banner.listener != null) {
                        banner.listener.onVisibilityChanged(banner.hasExtras());
                    }
                }
            }
        }

        // Interstitials
        for (InterstitialDisplay interstitialDisplay : interstitialSlots.values()) {
            // Every path destroys the current display first. A missing or disabled section also
            // clears the cached ads, while an enabled one builds a new waterfall that shares the
            // same adsById map.
            JSONObject obj = json.optJSONObject(interstitialDisplay.placement);
            if (obj == null) {
                interstitialDisplay.destroy();
                interstitialDisplay.adsById.clear();
            } else {
                interstitialDisplay.destroy();

                try {
                    boolean enable = (obj != null) && "1".equals(obj.optString("enable"));
                    if (!enable) {
                        interstitialDisplay.destroy();
                        interstitialDisplay.adsById.clear();

                    } else {

                        // The options copy the display's extras, cache, parser, request provider
                        // and controller, so the new waterfall reports back to this display.
                        AdOptions.Builder ib = new AdOptions.Builder();
                        ib.extras = (interstitialDisplay.extras);
                        ib.adsById = (interstitialDisplay.adsById);
                        ib.listener = (interstitialDisplay);
                        ib.maxAgeMillis = (interstitialDisplay.maxDisplayMs);
                        ib.layoutId = (interstitialDisplay.layoutId);
                        ib.context = (interstitialDisplay.application);
                        ib.parser = (interstitialDisplay.parser);
                        ib.adRequest = (interstitialDisplay.adRequest);
                        ib.adConfig = (interstitialDisplay.adConfig);
                        AdOptions options = new AdOptions(ib, (byte) 0);

                        interstitialDisplay.adGroup = new MediationWaterfall(options);
                        interstitialDisplay.adGroup.loadFromJson(obj);
                        // If the tracker reports an activity that may show an interstitial now,
                        // the new waterfall is shown right away.
                        Activity activity = interstitialDisplay.activityTracker.getCurrentActivity();
                        if (activity != null && interstitialDisplay.activityTracker.canShow()) {
                            // Interstitial needs to be displayed at this time
                            interstitialDisplay.show(activity);
                        }
                    }

                } catch (Exception e) {
                    ErrorReporter.report(e);
                    interstitialDisplay.destroy();
                    interstitialDisplay.adsById.clear();
                }
            }


            // The listener is told the display is ready on every path, enabled or not.
            if (interstitialDisplay.listener != null) {
                interstitialDisplay.listener.onReady(interstitialDisplay);
            }
        }


        for (InterstitialAdController adConfig : rewardSlots.values()) {

            // Resetting to false first means that a missing section or an enable value other than
            // "1" leaves the controller disabled.
            adConfig.enabled = false;
            JSONObject obj = json.optJSONObject(adConfig.placement);
            if (obj != null) {
                try {
                    boolean enable = "1".equals(obj.optString("enable"));
                    if (!enable) { // implicitly disabled
                    } else {
                        adConfig.enabled = true;
                        try {
                            // gracePeriodMinutes fills installIntervalMinutes and intervalMinutes
                            // fills openIntervalMinutes. Example: "15" stays 15, while "0", a
                            // missing value or an unparsable one becomes -1.
                            String period = obj.getString("gracePeriodMinutes");
                            adConfig.installIntervalMinutes = Integer.parseInt(period);
                            adConfig.installIntervalMinutes = adConfig.installIntervalMinutes > 0 ? adConfig.installIntervalMinutes : -1;
                        } catch (Exception e) {
                            adConfig.installIntervalMinutes = -1;
                        }

                        try {
                            String period = obj.getString("intervalMinutes");
                            adConfig.openIntervalMinutes = Integer.parseInt(period);
                            adConfig.openIntervalMinutes = adConfig.openIntervalMinutes > 0 ? adConfig.openIntervalMinutes : -1;
                        } catch (Exception e) {
                            adConfig.openIntervalMinutes = -1;
                        }
                    }
                } catch (Exception e) {
                    adConfig.enabled = false;
                    ErrorReporter.report(e);
                }
            }

        }

        statsTracker.parse(json);
    }


    /**
     * False for an unknown placement, and also for a banner whose config has no admob or DFP
     * entries.
     */
    public final boolean isBannerEnabled(String placement) {
        BannerAd bannerAd = getBannerSlot(placement);
        return (bannerAd != null) && bannerAd.hasExtras();
    }

    // Builds a URL query string describing the device, app and network
    private static String buildDeviceQuery(Context context) {
        // Every value starts as an empty string and keeps it if its lookup fails. The android ID
        // and advertising ID share one try, so a failure in either leaves the advertising ID
        // empty. getAdvertisingIdInfo blocks and cannot be called on the main thread; here it runs
        // inside ConfigLoadTask's background work.
        String androidId = "";
        String networkSubType = "";
        String advertisingId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception ignored) {
        }
        String locale = "";
        try {
            locale = context.getResources().getConfiguration().locale.toString();
        } catch (Exception ignored) {
        }
        String versionCode = "";
        String versionName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            versionName = "";
        }
        String networkType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the lookup throws, and both network fields stay empty.
            networkType = connectivityManager.getActiveNetworkInfo().getTypeName();
            networkSubType = connectivityManager.getActiveNetworkInfo().getSubtypeName();
        } catch (Exception ignored) {
        }
        String mnc = "";
        String mcc = "";
        String mccMnc;
        try {
            // Read from the current configuration's mobile country and network codes, and also
            // joined as mcc_mnc.
            mcc = "" + context.getResources().getConfiguration().mcc;
            mnc = "" + context.getResources().getConfiguration().mnc;
            mccMnc = context.getResources().getConfiguration().mcc + "_" + context.getResources().getConfiguration().mnc;
        } catch (Exception e) {
            mccMnc = "";
        }
        String model = Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
        // The leading "a=a" lets every later parameter start with "&". Each value is URL-encoded
        // as UTF-8. A failure anywhere, such as a null installer name reaching the encoder, makes
        // the method return null instead of a partial query.
        StringBuffer query = new StringBuffer("?a=a");
        String result = null;
        try {
            query.append("&installer=" + URLEncoder.encode(ActivityHelper.getInstaller(context), "UTF-8"));
            if (androidId != null) {
                query.append("&androidId=" + URLEncoder.encode(androidId, "UTF-8"));
            }
            if (advertisingId != null) {
                query.append("&advertisingId=" + URLEncoder.encode(advertisingId, "UTF-8"));
            }
            if (locale != null) {
                query.append("&locale=" + URLEncoder.encode(locale, "UTF-8"));
            }
            if (versionCode != null) {
                query.append("&versionCode=" + URLEncoder.encode(versionCode, "UTF-8"));
            }
            if (versionName != null) {
                query.append("&versionName=" + URLEncoder.encode(versionName, "UTF-8"));
            }
            if (networkType != null) {
                query.append("&networkType=" + URLEncoder.encode(networkType, "UTF-8"));
            }
            if (networkSubType != null) {
                query.append("&networkSubType=" + URLEncoder.encode(networkSubType, "UTF-8"));
            }
            if (model != null) {
                query.append("&model=" + URLEncoder.encode(model, "UTF-8"));
            }
            if (androidVersion != null) {
                query.append("&androidVersion=" + URLEncoder.encode(androidVersion, "UTF-8"));
            }
            if (mcc != null) {
                query.append("&mcc=" + URLEncoder.encode(mcc, "UTF-8"));
            }
            if (mnc != null) {
                query.append("&mnc=" + URLEncoder.encode(mnc, "UTF-8"));
            }
            if (mccMnc != null) {
                query.append("&mccMnc=" + URLEncoder.encode(mccMnc, "UTF-8"));
            }
            result = query.toString();
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Holds the config last applied, whether it came from the cache, the default text or the
     * network. It stays null until loadConfig finds one.
     */
    private JSONObject remoteConfig;
    public long lastUpdate = 0L;

    // endregion

    // =============================================================================================
    // region Network tasks
    // =============================================================================================


    final class ConfigLoadTask extends AsyncTask {

        /**
         * The constructor is private, so only loadConfig creates these tasks.
         */
        private ConfigLoadTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on a worker thread. Any failure becomes null, which onPostExecute ignores,
            // leaving the current config in place.
            JSONObject config = fetchConfig();
            return config;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread. The field is cleared first so that a later loadConfig can
            // start another fetch even if the steps below throw.
            final JSONObject jsonObject = (JSONObject) o;
            configLoadTask = null;
            if (jsonObject != null) {
                remoteConfig = jsonObject;
                // Stores exactly what the next launch reads back: the config text for
                // loadLocalConfig, the time for isConfigExpired and the version code for
                // isVersionChanged. apply writes these asynchronously.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
                SharedPreferences.Editor edit = pref.edit();
                edit.putString("adLocalConfig", jsonObject.toString());
                edit.putLong("adConfigLastUpdateTime", Calendar.getInstance().getTimeInMillis());
                try {
                    PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                    edit.putInt("adVersionCode", packageInfo.versionCode);
                } catch (Exception ignored) {
                }
                edit.apply();
                // Slots are reconfigured before the broadcast and the callback, so receivers
                // already see the new state.
                applyRemoteConfig(remoteConfig);

                Intent intent = new Intent("com.mxplay.monetize.AD_CONFIG_LOADED");
                appContext.sendBroadcast(intent);

                callback.onConfig(remoteConfig);
            }
            super.onPostExecute(o);
        }

        private JSONObject fetchConfig() {
            JSONObject json = null;
            try {
                json = fetchRemoteConfig();
            } catch (Exception e) {
                ActivityHelper.log("AD ERROR - Load ad config error ");
                String error = e.getMessage();
            }
            return json;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            configLoadTask = null;
        }
    }

    /**
     * onReady fires when the default config is loaded, and onConfig after a fetched config has
     * been applied. This class never calls onMessage or onError.
     */
    public interface AdEventListener {

        void onReady();

        void onConfig(JSONObject config);

        void onMessage(String message);

        void onError(Throwable ex);
    }

    // endregion
}
