/*
 * Checks the analytics paths. An install-referrer broadcast fills Tracking's utm fields. A
 * launcher screen view reaches the app-events logger and, as an encrypted batch, the test server.
 * Events logged offline wait until the network is back and the app leaves the foreground. A
 * refused HTTP request is logged as a statusCodeError custom event with its code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonObject;
import com.torvonex.videoplayer.ad.ActivityMediaList;
import com.torvonex.videoplayer.ad.utils.StatusCodeException;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import testing.Launcher;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Rule public Server server = new Server();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theInstallReferrerBroadcastStoresTheUtmFields() {
        Context app = RuntimeEnvironment.getApplication();
        // a key that only starts like a known one must not overwrite it
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dstore%26utm_medium%3Dcpc%26utm_campaign%3Dspring%26utm_campaign_id%3D9"));
        // Idling the main looper delivers the broadcast to its receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("store", Tracking.utmSource);
        assertEquals("cpc", Tracking.utmMedium);
        assertEquals("spring", Tracking.utmCampaign);
    }

    @Test
    public void aScreenViewReachesTheTrackersAndItsBatchTheTrackingServer() throws Exception {
        ActivityController<ActivityMediaList> launcher = Launcher.open(tmp.getRoot());
        // Pausing the launcher is the step after which the screen-view batch is expected on the
        // server.
        launcher.pause();
        Server.await(() -> uploaded(server, "screenViewed"));
        assertTrue(loggedToFacebook("screenViewed"));
    }

    @Test
    public void offlineEventsWaitAndGoOutWhenTheAppLeavesTheForeground() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The real network info is kept so it can be restored later; setting null makes the device
        // look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<ActivityMediaList> launcher = Launcher.open(tmp.getRoot());
        launcher.pause();
        // The test waits a fixed 300 ms and then expects nothing uploaded while offline.
        Thread.sleep(300);
        assertFalse(uploaded(server, "screenViewed"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With no running processes listed and the launcher stopped, the app is out of the
        // foreground. That is when the held events are expected to go out.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        launcher.stop();
        Server.await(() -> uploaded(server, "screenViewed"));
    }

    @Test
    public void aRequestTheServerRefusesIsReportedWithItsStatusCode() throws Exception {
        // Clears the recorded events so only this request's events are counted.
        Answers.getInstance().events.clear();
        try {
            HttpClientUtils.fetchString("https://api.videoapp.example/v1/no-such-thing");
            // This is reached only if no StatusCodeException was thrown.
            fail();
        } catch (StatusCodeException expected) {
        }
        Server.await(() -> {
            for (CustomEvent e : Answers.getInstance().events) {
                // String.valueOf lets the code match whether the attribute is stored as a number
                // or as a string.
                if (e.name.equals("statusCodeError") && "404".equals(String.valueOf(e.attributes.get("statusCode")))) return true;
            }
            return false;
        });
    }

    /** Whether a batch the server kept holds the event: the body is encrypted with the key for its ts. */
    static boolean uploaded(Server server, String eventName) {
        // The batch list is read under the server object's lock.
        synchronized (server.server) {
            for (JsonObject batch : server.server.trackingBatches) {
                try {
                    String ts = batch.get("ts").getAsString();
                    // Searching for the quoted name stops a longer event name that starts the same
                    // way from matching.
                    if (AesCipher.decrypt(batch.get("data").getAsString(), ts).contains("\"" + eventName + "\"")) return true;
                } catch (Exception e) {
                    // A batch that fails to decrypt fails the test instead of being skipped.
                    throw new AssertionError(e);
                }
            }
        }
        return false;
    }

    private static boolean loggedToFacebook(String eventName) {
        // The logged events are iterated under the list's own lock.
        synchronized (AppEventsLogger.events) {
            for (android.util.Pair<String, android.os.Bundle> e : AppEventsLogger.events) {
                if (e.first.equals(eventName)) return true;
            }
        }
        return false;
    }
}
