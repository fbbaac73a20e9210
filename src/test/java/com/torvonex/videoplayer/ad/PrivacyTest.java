/*
 * Checks the privacy screen that the launcher opens on a first start, under two country
 * qualifiers. With mcc404, accepting leaves tracking on and opens the online home on its "local"
 * tab. With mcc310, declining opens the local list and disables tracking, and the list's start and
 * pause then log no app events. firstStart loads the global config and waits for it, as
 * OnlineHomeTest.newProcess does, before building the launcher.
 */
package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import com.facebook.appevents.AppEventsLogger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import testing.Server;
import unnamed.PrivacyUtil;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    @Rule public Server server = new Server();

    /** Starts the app as on its first start and returns the privacy screen the launcher opens. */
    private ActivityPrivacyMX firstStart() throws Exception {
        App.loadConfig();
        Server.await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("online", Context.MODE_PRIVATE)
                .contains("globalConfig"));
        ActivityMediaList launcher = Robolectric.buildActivity(ActivityMediaList.class).setup().get();
        // The launcher finishes itself after starting the privacy screen; the next assertion
        // checks which screen that is.
        assertTrue(launcher.isFinishing());
        Intent privacy = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivityPrivacyMX.class.getName(), privacy.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityPrivacyMX.class, privacy).setup().get();
    }

    @Test
    @Config(qualifiers = "mcc404")
    public void acceptingInIndiaWithOnlineOnOpensTheOnlineHome() throws Exception {
        ActivityPrivacyMX privacy = firstStart();
        privacy.findViewById(R.id.privacy_accept).performClick();
        Context app = RuntimeEnvironment.getApplication();
        // Accepting leaves the ad consent at -1 and tracking enabled.
        assertEquals(-1, PrivacyUtil.getAdConsent(app));
        assertTrue(!PrivacyUtil.isTrackingDisabled(app) && privacy.isFinishing());
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(OnlineActivityMediaList.class.getName(), next.getComponent().getClassName());
        // The home is asked to open on its local page, not on the online tabs.
        assertEquals("local", next.getStringExtra("tab"));
    }

    @Test
    @Config(qualifiers = "mcc310")
    public void decliningOutsideIndiaOpensTheLocalListAndDisablesTracking() throws Exception {
        ActivityPrivacyMX privacy = firstStart();
        privacy.findViewById(R.id.privacy_decline).performClick();
        assertTrue(PrivacyUtil.isTrackingDisabled(RuntimeEnvironment.getApplication()));
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(ActivityMediaList.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "mcc310")
    public void afterADeclineNoTrackerGetsTheScreenViews() throws Exception {
        ActivityPrivacyMX privacy = firstStart();
        privacy.findViewById(R.id.privacy_decline).performClick();
        // Cleared after the decline, so that only events from the list's start and pause can
        // appear.
        AppEventsLogger.events.clear();
        // setup followed by pause takes the list through resume and pause, and no logger event may
        // result.
        Robolectric.buildActivity(ActivityMediaList.class, shadowOf(privacy).getNextStartedActivity()).setup().pause();
        assertTrue(AppEventsLogger.events.isEmpty());
    }
}
