package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import com.torvonex.videoplayer.ad.online.base.MultiTabBaseActivity;
import com.torvonex.videoplayer.ad.online.tab.TabFragment;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import testing.Server;
import unnamed.TabListCache;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc404")
public class OnlineHomeTest {
    @Rule public Server server = new Server();

    /** Starts the app in India with online on: the privacy screen, accepted, opens the online home. */
    public static OnlineActivityMediaList open() throws Exception {
        // a new process: the tab list is read again from this app's cache and the server
        Field instance = TabListCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        App.loadConfig();
        Server.await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("online", Context.MODE_PRIVATE)
                .contains("globalConfig"));
        ActivityMediaList launcher = Robolectric.buildActivity(ActivityMediaList.class).setup().get();
        ActivityPrivacyMX privacy = Robolectric.buildActivity(ActivityPrivacyMX.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        privacy.findViewById(R.id.privacy_accept).performClick();
        Intent intent = shadowOf(privacy).getNextStartedActivity();
        OnlineActivityMediaList home = Robolectric.buildActivity(OnlineActivityMediaList.class, intent).setup().get();
        ViewGroup tabs = home.findViewById(R.id.tabs);
        Server.await(() -> tabs.getChildCount() == 5);
        return home;
    }

    public static RecyclerView sections(OnlineActivityMediaList home, int count) throws Exception {
        RecyclerView[] shown = new RecyclerView[1];
        // the page in view whose sections have come (the page left may still count as in view)
        Server.await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof TabFragment && f.getUserVisibleHint() && f.getView() != null
                        && ((RecyclerView) f.getView()).getAdapter().getItemCount() == count) {
                    shown[0] = (RecyclerView) f.getView();
                    return true;
                }
            }
            return false;
        });
        RecyclerView list = shown[0];
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void tabsFromTheServerPageTheirSectionsAndAreKeptForTheNextStart() throws Exception {
        OnlineActivityMediaList home = open();
        ViewGroup tabs = home.findViewById(R.id.tabs);
        assertEquals("Live TV", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Home", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertEquals(2, MultiTabBaseActivity.getViewPager(home).getCurrentItem());
        RecyclerView sections = sections(home, 3);
        TextView firstTitle = sections.getChildAt(0).findViewById(R.id.title);
        assertEquals("Trending", firstTitle.getText().toString());
        // the Trending card ("two_pic") shows its first page of eight feed and show cards
        RecyclerView cards = sections.getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals(8, cards.getAdapter().getItemCount());
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tabs/tabs_1_");
        assertTrue(new String(Files.readAllBytes(cache.toPath())).contains("\"Music\""));

    }
}
