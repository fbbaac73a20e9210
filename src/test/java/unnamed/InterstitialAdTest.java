/*
 * Tests interstitial ads, both through the ad config loaded for tests and through a waterfall
 * built by hand. One test checks that a no-fill entry is passed over and the next ad appears on
 * the ad screen. Another checks that a waterfall whose entries all fail calls onFailed once. The
 * resume test sets process importance through the activity manager shadow, to check which resumes
 * show an ad.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.torvonex.videoplayer.ad.online.login.LoginActivity;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import testing.Ads;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    @Rule public Server server = new Server();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The ad screen the app opened after the interstitial's 1 s loading overlay, or null. */
    private Intent shownAfterOverlay(InterstitialDisplay display) throws InterruptedException {
        // Waits until the display holds a pending show or is no longer visible. It then idles the
        // main looper for one second and returns the next started activity, which is null when
        // none was started.
        Server.await(() -> display.pendingShow != null || !display.visible);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void waterfallFallsThroughANoFillToTheNextAdWhichIsShown() throws Exception {
        InterstitialDisplay display = Ads.loadConfig().getInterstitialSlot("interstitialOnResume");
        // Starting any activity is what makes the resume slot try to show.
        Robolectric.buildActivity(Activity.class).setup();
        Intent shown = shownAfterOverlay(display);
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        AdActivity screen = Robolectric.buildActivity(AdActivity.class, shown).setup().get();
        // The ad screen's content is a LinearLayout. Its first child names the ad shown, and
        // clicking its second child must finish the screen.
        LinearLayout content = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad resume-admob-2", ((TextView) content.getChildAt(0)).getText().toString());
        content.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void waterfallWithoutFillTellsItsListenerOnce() throws Exception {
        // A one-element array lets the lambda below count calls.
        int[] failures = {0};
        AdOptions.Builder builder = new AdOptions.Builder();
        builder.context = app;
        builder.adsById = new HashMap<>();
        builder.adConfig = placement -> new AdRequest.Builder().build();
        // A dynamic proxy implements AdEventListener: only onFailed is counted, and every call
        // returns null.
        builder.listener = (AdEventListener<AdWaterfall>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdEventListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onFailed")) failures[0]++;
                    return null;
                });
        MediationWaterfall waterfall = new MediationWaterfall(new AdOptions(builder, (byte) 0));
        // Two entries are no-fill ids and one has an unknown type, so no entry can fill.
        waterfall.loadFromJson(new JSONObject("{\"ads\":[{\"type\":\"admob\",\"id\":\"a-nofill\"},"
                + "{\"type\":\"facebookInterstitial\",\"id\":\"b-nofill\"},{\"type\":\"unknown\",\"id\":\"c\"}]}"));
        waterfall.loadCurrent();
        Server.await(() -> failures[0] > 0 && !waterfall.hasLoadingAd());
        // One more second on the main looper lets any further failure call arrive before the count
        // is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, failures[0]);
        assertFalse(waterfall.hasReadyAd());
    }

    @Test
    public void resumeShowsOnlyOnTheFirstNonExcludedResumeAfterLaunchOrBackground() throws Exception {
        InterstitialDisplay display = Ads.loadConfig().getInterstitialSlot("interstitialOnResume");
        // launched into an excluded screen: neither it nor the next screen gets an interstitial
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.pause();
        ActivityController<Activity> list = Robolectric.buildActivity(Activity.class).setup();
        assertNull(shownAfterOverlay(display));

        // back from the background, the next resume is a fresh launch
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The process is marked cached before the stop and foreground before the restart, so the
        // display sees the app leave and return.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        list.pause().stop();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        list.restart().start().resume();
        // The resume after returning is the one that must open the ad screen.
        assertEquals(AdActivity.class.getName(), shownAfterOverlay(display).getComponent().getClassName());
    }
}
