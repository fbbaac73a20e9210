/*
 * Checks a channel section on tab 1: section 2 holds a horizontal row of channels, and tapping one
 * starts PublisherDetailsActivity. That page is built from the started intent, and the test waits
 * for its list to load before reading the header row, which carries the channel's name.
 */
package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.Pages;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc404")
public class HomeChannelFlowTest {
    @Rule public Server server = new Server();

    @Test
    public void aSectionOfChannelsShowsAChannelRowWhoseChannelOpensItsPage() throws Exception {
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(1).performClick();
        RecyclerView sections = OnlineHomeTest.sections(home, 3);
        RecyclerView row = sections.getChildAt(2).findViewById(R.id.flow_recycler_view);
        row.measure(0, 0);
        // Without a layout pass the row has no child views to read or click.
        row.layout(0, 0, 480, 200);
        // The section is expected to hold two channels, Buzz Music first.
        assertEquals(2, row.getAdapter().getItemCount());
        assertEquals("Buzz Music", ((TextView) row.getChildAt(0).findViewById(R.id.text_name)).getText().toString());

        // the channel opens its page: its header above its videos
        row.getChildAt(0).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PublisherDetailsActivity.class.getName(), started.getComponent().getClassName());
        PublisherDetailsActivity page = Robolectric.buildActivity(PublisherDetailsActivity.class, started).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // More than one item means the header plus at least one video has loaded, not just the
        // header.
        Server.await(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("Buzz Music", ((TextView) Pages.row(list, 0).findViewById(R.id.tv_title)).getText().toString());
    }
}
