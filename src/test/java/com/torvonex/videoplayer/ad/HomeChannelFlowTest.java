package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc404")
public class HomeChannelFlowTest {
    @Rule public Server server = new Server();

    @Test
    public void aSectionOfChannelsShowsAChannelRow() throws Exception {
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(1).performClick();
        RecyclerView sections = OnlineHomeTest.sections(home, 3);
        RecyclerView row = sections.getChildAt(2).findViewById(R.id.flow_recycler_view);
        row.measure(0, 0);
        row.layout(0, 0, 480, 200);
        assertEquals(2, row.getAdapter().getItemCount());
        assertEquals("Buzz Music", ((TextView) row.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
    }
}
