/*
 * Loads the ad config from the test content server through Ads.loadConfig and checks what
 * AdManager builds from it. It checks which native, preload, full-screen, interstitial and banner
 * slots are set up and enabled. It also checks that a banner view shows the first unit that fills
 * and is handed back again on a second create call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.mxplay.monetize.v2.banner.BannerView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import testing.Ads;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    @Rule public Server server = new Server();

    @Test
    public void configFromTheServerSetsUpTheSlotsItNames() throws Exception {
        // AdManager is expected to be enabled before any config is loaded.
        assertTrue(AdManager.isEnabled());
        AdManager ads = Ads.loadConfig();
        AdGroupManager flow = ads.getNativeSlot("nativeForFlow");
        assertTrue(flow.started);
        assertEquals(3, flow.ads.size());
        // insertType "1" makes the config's groups primary
        assertTrue(flow.groups.get("list").isPrimary());
        assertTrue(ads.getPreloadSlot("nativeForFlow").enabled);
        assertTrue(ads.getFullScreenSlot("nativeForMeidaList").isReady());
        assertNotNull(ads.getInterstitialSlot("interstitialOnResume").adGroup);
        // The config sets up an ad group for the resume interstitial, but leaves the
        // after-playback one with none.
        assertNull(ads.getInterstitialSlot("interstitialAfterPlayback").adGroup);
        assertTrue(ads.isBannerEnabled("banner"));
        assertFalse(ads.isBannerEnabled("bannerInMediaList"));
        assertTrue(ads.statsTracker.ads.get("preRoll").isNeedParameter());
    }

    @Test
    public void enabledBannerSlotMakesABannerShowingTheFirstUnitThatFills() throws Exception {
        BannerAd banner = Ads.loadConfig().getBannerSlot("banner");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView view = banner.createBannerView(activity, false);
        activity.setContentView(view);
        // Idling the main looper lets the banner load and add its child view before the child's
        // text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Ad DFP banner-dfp-1", ((TextView) view.getChildAt(0)).getText().toString());
        // This is an identity check: the second create call, with true, must return the same view
        // rather than a new one.
        assertTrue(view == banner.createBannerView(activity, true));
    }
}
