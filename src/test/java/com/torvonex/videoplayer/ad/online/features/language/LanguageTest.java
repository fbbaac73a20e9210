/*
 * Drives the language selection screen under Robolectric: taps on list rows toggle languages, the
 * Done button finishes the screen, and the kept choice then shows up both in the request headers
 * that ApiHeaders.buildHeaders returns and in a freshly opened screen.
 */
package com.torvonex.videoplayer.ad.online.features.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import com.torvonex.videoplayer.ad.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.ApiHeaders;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void chosenLanguagesAreKeptAndSentWithTheRequests() {
        LanguageSelectActivity activity = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measuring and laying out the list in a 480 by 2000 area makes it create its row views;
        // without this getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Row 0 is tapped twice, so it ends deselected and only row 2 stays chosen, which the
        // header check below expects to be tamil.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        list.getChildAt(0).performClick();
        assertTrue(list.getChildAt(2).isSelected() && !list.getChildAt(0).isSelected());
        activity.findViewById(R.id.language_done).performClick();
        assertTrue(activity.isFinishing());
        // The headers form a flat name, value array, so a header's value sits at the index right
        // after its name.
        int at = Arrays.asList(ApiHeaders.buildHeaders()).indexOf("X-Prefer-Lang");
        assertEquals("tamil", ApiHeaders.buildHeaders()[at + 1]);

        // the next visit starts from the kept choice
        LanguageSelectActivity again = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        assertEquals(Arrays.asList("tamil"), LanguageSelectActivity.getSelectedLanguages(again));
    }
}
