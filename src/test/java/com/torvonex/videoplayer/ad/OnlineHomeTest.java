/*
 * Starts the app as a user in India (mcc404) with online on and checks the online home. It covers
 * the tabs and sections from the server, the tab cache file, the footer switch between the local
 * list and the tabs, the download guide and the toolbar menu. open and laterStart are entry points
 * that other tests also use. Both reset state through newProcess, then follow each
 * started-activity intent from the launcher to the home, and wait until five tabs exist. sections
 * waits for the visible tab page with a given section count and lays it out so its rows can be
 * read.
 */
package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvonex.videoplayer.ad.online.base.MultiTabBaseActivity;
import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerActivity;
import com.torvonex.videoplayer.ad.online.features.language.LanguageSelectActivity;
import com.torvonex.videoplayer.ad.online.features.subscription.MySubscriptionActivity;
import com.torvonex.videoplayer.ad.online.tab.TabFragment;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import testing.Launcher;
import testing.Pages;
import testing.Screens;
import testing.Server;
import unnamed.TabListCache;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc404")
public class OnlineHomeTest {
    @Rule public Server server = new Server();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A new process in India: the tab list is read again from this app's cache and the server, online is on. */
    static void newProcess() throws Exception {
        // Setting the static instance field to null makes TabListCache build a new instance, which
        // reads the tab list again, as it would in a new process.
        Field instance = TabListCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // loadConfig asks for the global config; the wait that follows ends once it is stored
        // under "globalConfig" in the "online" preferences.
        App.loadConfig();
        Server.await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("online", Context.MODE_PRIVATE)
                .contains("globalConfig"));
    }

    /**
     * Starts the app in India with online on: the privacy screen, accepted, opens the online home
     * on its local page; the footer's "Online" shows the tabs.
     */
    public static OnlineActivityMediaList open() throws Exception {
        newProcess();
        // setup runs the launcher's whole start; the privacy screen it opens is recorded on its
        // shadow, not started.
        ActivityMediaList launcher = Robolectric.buildActivity(ActivityMediaList.class).setup().get();
        ActivityPrivacyMX privacy = Robolectric.buildActivity(ActivityPrivacyMX.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        privacy.findViewById(R.id.privacy_accept).performClick();
        // Accepting starts the online home; PrivacyTest checks that this intent asks for the
        // "local" tab.
        Intent intent = shadowOf(privacy).getNextStartedActivity();
        OnlineActivityMediaList home = Robolectric.buildActivity(OnlineActivityMediaList.class, intent).setup().get();
        ViewGroup tabs = home.findViewById(R.id.tabs);
        // The tabs come from the server, so the footer is clicked only after all five are there.
        Server.await(() -> tabs.getChildCount() == 5);
        home.findViewById(R.id.footer_online).performClick();
        return home;
    }

    /** A later start of a user who set the media root, in India with online on: the launcher opens the home, shown, on its local page. */
    static OnlineActivityMediaList laterStart(File root) throws Exception {
        // The user and media root are set before newProcess, so the launcher sees a returning
        // user.
        Launcher.user(root);
        newProcess();
        // the launcher finishes in onCreate, so the system gives it no start
        ActivityMediaList launcher = Robolectric.buildActivity(ActivityMediaList.class).create().get();
        assertTrue(launcher.isFinishing());
        OnlineActivityMediaList home = Robolectric.buildActivity(OnlineActivityMediaList.class,
                shadowOf(launcher).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        ViewGroup tabs = home.findViewById(R.id.tabs);
        Server.await(() -> tabs.getChildCount() == 5);
        return home;
    }

    /**
     * Polls the fragments for a TabFragment that is user visible, has a view and whose adapter
     * holds exactly count items. A one-element array carries the match out of the lambda, which
     * can only capture effectively final locals. The found list is laid out 480 by 4000 px so that
     * getChildAt returns rows.
     */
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
        // Clicking the tab at index 2 moves the view pager to page 2 as well.
        assertEquals(2, MultiTabBaseActivity.getViewPager(home).getCurrentItem());
        RecyclerView sections = sections(home, 3);
        TextView firstTitle = sections.getChildAt(0).findViewById(R.id.title);
        assertEquals("Trending", firstTitle.getText().toString());
        // the Trending card ("two_pic") shows its first page of eight feed and show cards
        RecyclerView cards = sections.getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals(8, cards.getAdapter().getItemCount());
        // The tab list is written to this cache file; finding the server's "Music" tab in it shows
        // the tabs were kept for the next start.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tabs/tabs_1_");
        assertTrue(new String(Files.readAllBytes(cache.toPath())).contains("\"Music\""));

    }

    /**
     * Waits until the local ListView is shown with count rows, then builds row 0 through the
     * adapter's getView, with no view to reuse, and returns its title.
     */
    private static String firstRow(OnlineActivityMediaList home, int count) throws Exception {
        Server.await(() -> {
            ListView list = home.findViewById(R.id.list);
            return list != null && list.isShown() && list.getAdapter().getCount() == count;
        });
        ListView list = home.findViewById(R.id.list);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void laterStartsOpenTheHomeOnTheLocalListAndTheFooterSwitchesToTheTabs() throws Exception {
        // The analytics instance here keeps every logged event in this list, which the test clears
        // and reads.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(null).events;
        OnlineActivityMediaList home = laterStart(Launcher.mediaRoot(tmp.getRoot(), 3, 2));
        ViewGroup tabs = home.findViewById(R.id.tabs);
        // The media root yields two rows in the local list, and "Folder 1" is the first.
        assertEquals("Folder 1", firstRow(home, 2));
        assertFalse(tabs.isShown());

        // Cleared so that only events from the footer click are left; the loop keeps the last
        // "footerSelection" among them.
        events.clear();
        home.findViewById(R.id.footer_online).performClick();
        assertTrue(tabs.isShown() && !home.findViewById(R.id.list).isShown());
        Bundle footer = null;
        for (Pair<String, Bundle> e : events) {
            if (e.first.equals("footerSelection")) footer = e.second;
        }
        // The event names the "online" tab and gives isDefault as false.
        assertEquals("online false", footer.get("tabName") + " " + footer.get("isDefault"));
        // a tab binds its cards, and a card opens its page
        tabs.getChildAt(2).performClick();
        RecyclerView cards = sections(home, 3).getChildAt(0).findViewById(R.id.recycler_view);
        Pages.row(cards, 0).performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
        // The local footer takes the home back to the same two-row list it started on.
        home.findViewById(R.id.footer_local).performClick();
        assertEquals("Folder 1", firstRow(home, 2));
    }

    @Test
    public void theDownloadGuideShowsOverTheDownloadButtonOnceAndTheButtonOpensTheDownloads() throws Exception {
        OnlineActivityMediaList home = open();
        View decor = home.getWindow().getDecorView();
        // The guide is added to the decor view after the home is set up, so the test waits for it
        // instead of looking at once.
        Server.await(() -> decor.findViewById(R.id.highlight) != null);
        View guide = decor.findViewById(R.id.highlight);
        TextView tip = (TextView) ((ViewGroup) guide).getChildAt(0);
        assertEquals(home.getString(R.string.download_guide_tip), tip.getText().toString());
        // the tip sits just above the button, within the screen
        int[] tipAt = new int[2];
        int[] buttonAt = new int[2];
        tip.getLocationOnScreen(tipAt);
        home.findViewById(R.id.iv_download).getLocationOnScreen(buttonAt);
        // The tip's top is on screen and its bottom edge meets the button's top exactly.
        assertTrue(tipAt[1] >= 0 && tipAt[1] + tip.getHeight() == buttonAt[1]);
        guide.performClick();
        // Clicking the guide removes it from the decor view.
        assertNull(decor.findViewById(R.id.highlight));
        home.findViewById(R.id.iv_download).performClick();
        assertTrue(Screens.opened(DownloadManagerActivity.class).get().findViewById(R.id.tip_view).isShown());

        // a later start of the home shows no guide
        OnlineActivityMediaList later = Robolectric.buildActivity(OnlineActivityMediaList.class, home.getIntent()).setup().get();
        Server.await(() -> ((ViewGroup) later.findViewById(R.id.tabs)).getChildCount() == 5);
        assertNull(later.getWindow().getDecorView().findViewById(R.id.highlight));
    }

    @Test
    public void theMenuOpensTheLanguageChoiceAndMySubscriptions() throws Exception {
        OnlineActivityMediaList home = open();
        // performIdentifierAction runs the menu item as a tap on it would.
        home.getToolbarMenu().performIdentifierAction(R.id.menu_language, 0);
        RecyclerView languages = Screens.opened(LanguageSelectActivity.class).get().findViewById(R.id.recycler_view);
        languages.measure(0, 0);
        languages.layout(0, 0, 480, 2000);
        // The language list is laid out first, so its first row can be read; that row ends with
        // "(Hindi)".
        assertTrue(((TextView) languages.getChildAt(0)).getText().toString().endsWith("(Hindi)"));
        home.getToolbarMenu().performIdentifierAction(R.id.menu_subscription, 0);
        MySubscriptionActivity subscriptions = Screens.opened(MySubscriptionActivity.class).get();
        assertEquals(home.getString(R.string.my_subscriptions), subscriptions.getTitle().toString());
    }
}
