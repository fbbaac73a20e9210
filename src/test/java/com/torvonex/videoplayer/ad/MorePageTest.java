package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.torvonex.videoplayer.ad.online.features.more.OnlineFlowEntranceActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc404")
public class MorePageTest {
    @Rule public Server server = new Server();

    @Test
    public void aFlowsMorePageListsItsItemsAndPagesTheRestFromTheServer() throws Exception {
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(2).performClick();
        RecyclerView sections = OnlineHomeTest.sections(home, 3);
        sections.getChildAt(0).findViewById(R.id.more).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();

        OnlineFlowEntranceActivity more = Robolectric.buildActivity(OnlineFlowEntranceActivity.class, intent).setup().get();
        assertEquals("Trending", more.getTitle().toString());
        RecyclerView items = more.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        items.measure(0, 0);
        items.layout(0, 0, 480, 20000);
        assertEquals(8, items.getAdapter().getItemCount());
        // the list's end is in view: the next page comes from the server
        items.scrollBy(0, 10);
        Server.await(() -> items.getAdapter().getItemCount() == 9);
    }
}
