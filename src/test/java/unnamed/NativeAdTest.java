/*
 * Tests two ad paths against the Server rule. In the first, a preload slot's ads are placed into
 * feed card positions by FlowSection. In the second, a full-screen panel falls back to a house ad
 * whose impression is logged and then uploaded. readyAds walks the slot's linked AdNodes to count
 * loaded ads, and title reads the ad title inflated into a container. Ads.loadConfig supplies the
 * AdManager from which both tests take their slots.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.torvonex.videoplayer.ad.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import testing.Ads;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    @Rule public Server server = new Server();

    private static int readyAds(AdList<?> list) {
        int ready = 0;
        // Follows next links from head until null, adding one for each node whose ad reports
        // ready.
        for (AdNode<?> node = list.head; node != null; node = node.next) ready += node.ad.isReady() ? 1 : 0;
        return ready;
    }

    private static String title(FrameLayout container) {
        // Only the container's first child is read, which is the ad view a show call placed there.
        return ((TextView) container.getChildAt(0).findViewById(R.id.native_ad_title)).getText().toString();
    }

    @Test
    public void flowAdsFillTheCardPositionsFromStartEveryInterval() throws Exception {
        SimpleNativeAdList slot = Ads.loadConfig().getPreloadSlot("nativeForFlow");
        slot.loadNext();
        // the AdMob ad, then the house ad fetched from the server; the last one gets no fill
        Server.await(() -> readyAds(slot) == 2 && !slot.hasLoadingAd());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout card = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.ad_container);
        card.addView(container);
        FlowSection section = new FlowSection("nativeForFlow", card);
        // Positions 1, 5 and 9 receive ads in turn from the two ready ones (AdMob, house, then
        // AdMob again), while position 6 is not an ad position and hides the container.
        section.showItem(1, "TypeListCard");
        assertEquals("Ad flow-admob-1", title(container));
        section.showItem(5, "TypeListBigCover");
        assertEquals("Photo Studio", title(container));
        section.showItem(9, "TypeListCoverLeft");
        assertEquals("Ad flow-admob-1", title(container));
        section.showItem(6, "TypeListCard");
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void houseAdFromTheServerReportsItsImpressionOnceVisible() throws Exception {
        AdManager ads = Ads.loadConfig();
        // the app reports ad events to its trackers; the Firebase stand-in records them
        List<android.util.Pair<String, android.os.Bundle>> events =
                com.google.firebase.analytics.FirebaseAnalytics.getInstance(null).events;
        // Events logged before this point are dropped, so only this test's events are counted.
        events.clear();
        List<String> impressions = new ArrayList<>();
        // Moves every impression event into impressions as "adId internalId", then clears the
        // recorder so that repeated runs count each event only once.
        Runnable collect = () -> {
            for (android.util.Pair<String, android.os.Bundle> e : events) {
                if (e.first.equals("mxAdImpression")) impressions.add(e.second.getString("mxAdId") + " " + e.second.getString("mxAdInternalId"));
            }
            events.clear();
        };
        AdPanel panel = ads.getFullScreenSlot("nativeForMeidaList");
        panel.reload();
        // the AdMob ad gets no fill, so the panel falls through to the house ad
        Server.await(() -> panel.hasReadyAd());
        NativeAdDelegate houseAd = panel.getReadyAd();
        // The ready ad is the house ad, whose class is NativeAdImpl.
        assertTrue(houseAd instanceof NativeAdImpl);

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        // Inflating the view must not count as an impression; this is checked before the view is
        // attached.
        View view = houseAd.inflateView(null, true, R.layout.native_ad_full_screen);
        assertEquals("Music Box", ((TextView) view.findViewById(R.id.native_ad_title)).getText().toString());
        collect.run();
        assertTrue(impressions.isEmpty());
        screen.get().setContentView(view);
        screen.start().resume().visible();
        // Robolectric's window manager never tells the window it is shown, as the system does
        ReflectionHelpers.callInstanceMethod(view.getViewRootImpl(), "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        // Waits up to ten half-second steps for the first impression. Two more seconds then pass,
        // so a second report of the same ad would also show up, and the list must hold exactly one
        // entry.
        for (int i = 0; i < 10 && impressions.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            collect.run();
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        collect.run();
        assertEquals(List.of("panel-house-1 house-102"), impressions);
        // the impression reaches the tracking server: the tracker takes its version fields
        Server.await(() -> AnalyticsTest.uploaded(server, "mxAdImpression"));
    }
}
