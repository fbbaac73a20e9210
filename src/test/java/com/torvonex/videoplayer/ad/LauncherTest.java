/*
 * Robolectric tests of the launcher list, ActivityMediaList, opened on an empty temporary root.
 * Once Ads.loadConfig has run, the launcher's banner container is expected to hold a BannerView,
 * and an analytics event is expected to report the flow slot's ad counts. Without it the container
 * stays empty. A third test sets the installer to the Amazon Appstore and expects the launcher to
 * finish and start ActivityMessenger with a message.
 */
package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.ViewGroup;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mxplay.monetize.v2.banner.BannerView;
import com.torvonex.videoplayer.ActivityMessenger;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.Ads;
import testing.Launcher;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Rule public Server server = new Server();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void adConfigBringsTheBannerAndFlowAdCounts() throws Exception {
        // The list of logged analytics events, read again on every check below.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(null).events;
        Ads.loadConfig();
        // Cleared after the config loads, so only events from opening the launcher are searched.
        events.clear();
        ActivityMediaList launcher = Launcher.open(tmp.getRoot()).get();
        assertTrue(((ViewGroup) launcher.findViewById(R.id.banner_container)).getChildAt(0) instanceof BannerView);
        // once the flow slot's three ads have loaded, two with fill, the counts are reported
        Server.await(() -> {
            // Each check scans every logged event. String.valueOf lets the counts match whether
            // they were stored as numbers or strings; a missing key becomes "null" and does not
            // match.
            for (Pair<String, Bundle> e : events) {
                if (e.first.equals("nativeAdFlowCheckedAll") && "3".equals(String.valueOf(e.second.get("adCountAll")))
                        && "2".equals(String.valueOf(e.second.get("adCountLoaded")))) return true;
            }
            return false;
        });
    }

    @Test
    public void withoutAdConfigNoBannerIsAdded() throws Exception {
        ActivityMediaList launcher = Launcher.open(tmp.getRoot()).get();
        // Without Ads.loadConfig nothing is added to the container.
        assertEquals(0, ((ViewGroup) launcher.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void amazonInstallOnThisBuildShowsTheMessageAndFinishes() throws Exception {
        // Records the Amazon Appstore package as the installer of the app's own package.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.amazon.venezia");
        ActivityMediaList launcher = Launcher.open(tmp.getRoot()).get();
        // The launcher finishes itself instead of showing the list.
        assertTrue(launcher.isFinishing());
        Intent message = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivityMessenger.class.getName(), message.getComponent().getClassName());
        assertTrue(message.getStringExtra("message").startsWith("Video Player was installed from the Amazon Appstore"));
    }
}
