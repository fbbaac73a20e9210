/*
 * Lists the ad sources a loader can serve. Each constant fixes whether it yields content ads,
 * app-install ads or both, and how it starts a load. Constants whose names begin with admob load
 * with the factory's createAdRequest, and the DFP ones with createPublisherRequest. The load
 * methods of fb and mxAppInstall do nothing. fromName maps the string given to each constant's
 * constructor back to that constant.
 */
package unnamed;

import com.google.android.gms.ads.AdLoader;

public enum AdType {
    fb("fb") {
        @Override
        public final boolean isContent() {
            return false;
        }

        @Override
        public final boolean isAppInstall() {
            return false;
        }

        // fb sends no request: this load is empty, as is the one for mxAppInstall.
        @Override
        public final void load(AdLoader adLoader, AdRequestFactory adRequestFactory) {
        }
    },
    admobAppInstall("admobAppInstall") {
        @Override
        public final boolean isContent() {
            return false;
        }

        @Override
        public final boolean isAppInstall() {
            return true;
        }

        @Override
        public final void load(AdLoader adLoader, AdRequestFactory adRequestFactory) {
            adLoader.loadAd(adRequestFactory.createAdRequest());
        }
    },
    admobContent("admobContent") {
        @Override
        public final boolean isContent() {
            return true;
        }

        @Override
        public final boolean isAppInstall() {
            return false;
        }

        @Override
        public final void load(AdLoader adLoader, AdRequestFactory adRequestFactory) {
            adLoader.loadAd(adRequestFactory.createAdRequest());
        }
    },
    admobAppInstallContent("admobAppInstallContent") {
        @Override
        public final boolean isContent() {
            return true;
        }

        @Override
        public final boolean isAppInstall() {
            return true;
        }

        @Override
        public final void load(AdLoader adLoader, AdRequestFactory adRequestFactory) {
            adLoader.loadAd(adRequestFactory.createAdRequest());
        }
    },
    DFPAppInstall("DFPAppInstall") {
        @Override
        public final boolean isContent() {
            return false;
        }

        @Override
        public final boolean isAppInstall() {
            return true;
        }

        @Override
        public final void load(AdLoader adLoader, AdRequestFactory adRequestFactory) {
            adLoader.loadAd(adRequestFactory.createPublisherRequest());
        }
    },
    DFPContent("DFPContent") {
        @Override
        public final boolean isContent() {
            return true;
        }

        @Override
        public final boolean isAppInstall() {
            return false;
        }

        @Override
        public final void load(AdLoader adLoader, AdRequestFactory adRequestFactory) {
            adLoader.loadAd(adRequestFactory.createPublisherRequest());
        }
    },
    DFPAppInstallContent("DFPAppInstallContent") {
        @Override
        public final boolean isContent() {
            return true;
        }

        @Override
        public final boolean isAppInstall() {
            return true;
        }

        @Override
        public final void load(AdLoader adLoader, AdRequestFactory adRequestFactory) {
            adLoader.loadAd(adRequestFactory.createPublisherRequest());
        }
    },
    mxAppInstall("mxAppInstall") {
        @Override
        public final boolean isContent() {
            return false;
        }

        @Override
        public final boolean isAppInstall() {
            return true;
        }

        @Override
        public final void load(AdLoader adLoader, AdRequestFactory adRequestFactory) {
        }
    };
    
    /**
     * Lookup key for fromName. Each constant passes a string spelled the same as its identifier,
     * so it also matches name().
     */
    private final String name;

    /**
     * Both flags true means the source serves either format, as with admobAppInstallContent and
     * DFPAppInstallContent. fb is the only constant with both false.
     */
    public abstract boolean isAppInstall();

    public abstract boolean isContent();

    public abstract void load(AdLoader adLoader, AdRequestFactory adRequestFactory);

    private AdType(String name) {
        this.name = name;
    }

    /**
     * Scans values() in order and compares with equals on the stored name, so matching is exact
     * and case-sensitive. For example, "dfpcontent" returns null, as do null and any unknown name.
     */
    public static AdType fromName(String name) {
        try {
            for (AdType adType : values()) {
                if (adType.name.equals(name)) {
                    return adType;
                }
            }
        } catch (Exception e) {
            // A failure is logged and falls through to the null result.
            Logger.logError(e);
        }
        return null;
    }
}
