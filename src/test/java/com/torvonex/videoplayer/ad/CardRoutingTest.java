package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import com.torvonex.videoplayer.ad.online.features.more.OnlineFlowEntranceActivity;
import com.torvonex.videoplayer.ad.online.features.tvshow.TVShowDetailsActivity;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc404")
public class CardRoutingTest {
    @Rule public Server server = new Server();

    @Test
    public void aVideoCardPlaysAShowCardOpensItsPageAndMoreOpensTheFlowPage() throws Exception {
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(2).performClick();
        RecyclerView sections = OnlineHomeTest.sections(home, 3);
        RecyclerView cards = sections.getChildAt(0).findViewById(R.id.recycler_view);
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 2000);

        cards.getChildAt(0).performClick();
        assertEquals(ExoPlayerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        cards.getChildAt(1).performClick();
        assertEquals(TVShowDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TextView more = sections.getChildAt(0).findViewById(R.id.more);
        assertEquals("More", more.getText().toString());
        more.performClick();
        assertEquals(OnlineFlowEntranceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
