package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.torvonex.videoplayer.ad.online.features.tvshow.TVShowDetailsActivity;
import com.torvonex.videoplayer.ad.view.convenientbanner.ConvenientBanner;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.Ads;
import unnamed.AdManager;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc404")
public class HomeBannerTest {
    @Rule public Server server = new Server();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theBannerCardPagesItsBannersAndATapOpensTheBannersShow() throws Exception {
        Ads.loadConfig();
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(1).performClick();
        RecyclerView sections = OnlineHomeTest.sections(home, 3);
        ConvenientBanner banner = sections.getChildAt(0).findViewById(R.id.banner);
        // the two banners and the ad page after the first one
        assertEquals(3, banner.getViewPager().getAdapter().getCount());
        View page = null;
        for (int i = 0; i < banner.getViewPager().getChildCount(); i++) {
            View child = banner.getViewPager().getChildAt(i);
            if ("City Lights".equals(((TextView) child.findViewById(R.id.name)).getText().toString())) page = child;
        }
        assertEquals("New episodes every week.", ((TextView) page.findViewById(R.id.desc)).getText().toString());
        page.performClick();
        assertEquals(TVShowDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // while in view, the banner turns to its next page every six seconds
        int shown = banner.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals((shown + 1) % 3, banner.getCurrentItem());
    }

    @Test
    public void aLaterStartLoadsTheAdsShowsTheListAdAndTheNextStartShowsThemOnTheLocalListAndTheBannersAdPage() throws Exception {
        // no ad config yet: the home, shown, loads it, and then the local list's slot its ad,
        // which the local list, already built, shows once it comes
        OnlineActivityMediaList home = OnlineHomeTest.laterStart(tmp.getRoot());
        ArrayList<View> ad = new ArrayList<>();
        Server.await(() -> {
            home.findViewById(R.id.local_container).findViewsWithText(ad, "Music Box", View.FIND_VIEWS_WITH_TEXT);
            return !ad.isEmpty();
        });
        ad.clear();
        home.findViewById(R.id.footer_online).performClick();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(1).performClick();
        OnlineHomeTest.sections(home, 3);
        // the banner's ad page loads its ad: the first ad gets no fill, the next one fills
        Server.await(AdManager.getInstance().getFullScreenSlot("Featured")::hasReadyAd);
        // the next start shows the house ad above the folders, and the banner opens on its ad page, after the first banner
        OnlineActivityMediaList again = OnlineHomeTest.laterStart(tmp.getRoot());
        again.findViewById(R.id.local_container).findViewsWithText(ad, "Music Box", View.FIND_VIEWS_WITH_TEXT);
        again.findViewById(R.id.footer_online).performClick();
        ((ViewGroup) again.findViewById(R.id.tabs)).getChildAt(1).performClick();
        ConvenientBanner banner = OnlineHomeTest.sections(again, 3).getChildAt(0).findViewById(R.id.banner);
        assertEquals(1, banner.getCurrentItem());
        banner.getViewPager().findViewsWithText(ad, "Ad bannerpage-admob-1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, ad.size());
    }
}
