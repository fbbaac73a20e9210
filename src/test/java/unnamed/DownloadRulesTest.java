/*
 * Checks that NumberFormatter builds the download status lines and short counts, and that
 * unregistering a DownloadTaskObserver takes it out of the controller's listener set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Downloads;
import unnamed.DownloadManager.DownloadState;

@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    @Test
    public void statusTextsTellStateAndBytesAndCountsScale() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Waiting", NumberFormatter.formatDownloadStatus(context, DownloadState.STATE_QUEUING, 0, 0));
        // Units step by 1024 and are shown with two decimals: 1024 bytes reads 1.00 KB and
        // 2*1048576 bytes reads 2.00 MB.
        assertEquals("Paused 1.00 KB/2.00 MB", NumberFormatter.formatDownloadStatus(context, DownloadState.STATE_STOPPED, 1024, 2 * 1048576));
        // A finished task shows only its size: 90000 / 1024 = 87.890625, shown as 87.89 KB.
        assertEquals("87.89 KB", NumberFormatter.formatDownloadStatus(context, DownloadState.STATE_FINISHED, 90000, 90000));
        assertEquals("Complete", NumberFormatter.formatDownloadStatus(context, DownloadState.STATE_ERROR, 10, 90000));
        assertEquals("999", NumberFormatter.formatCount(context, 999));
        // Counts under 1000 are shown whole. 1500 reads 1.5K, and 12340000 reads 12M.
        assertEquals("1.5K", NumberFormatter.formatCount(context, 1500));
        assertEquals("12M", NumberFormatter.formatCount(context, 12340000));
    }

    @Test
    public void anUnregisteredObserverLeavesTheController() throws Exception {
        DownloadController controller = Downloads.restart();
        // The listener set is private, so reflection reads it. A size of 1 right after the
        // observer is built shows that its constructor registers it.
        Field field = DownloadController.class.getDeclaredField("listeners");
        field.setAccessible(true);
        Set<?> listeners = (Set<?>) field.get(controller);
        DownloadTaskObserver observer = new DownloadTaskObserver(tasks -> { });
        assertEquals(1, listeners.size());
        observer.unregister();
        assertEquals(0, listeners.size());
    }
}
