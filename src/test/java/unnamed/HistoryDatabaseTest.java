/*
 * Checks that the search history table keeps only the six newest of eight inserted words. Also
 * checks that the shared DatabaseManager hands out one handle for reads and writes, and that the
 * handle is closed after the second release.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {

    @Test
    public void searchHistoryKeepsSixNewestWordsAndSharedHandleClosesOnLastRelease() {
        DatabaseManager.initialize(HistoryDbHelper.getInstance(RuntimeEnvironment.getApplication()));
        DatabaseManager manager = DatabaseManager.getInstance();
        SQLiteDatabase db = manager.acquireWritable();
        // The readable and writable requests return the same instance, and that handle is acquired
        // twice.
        assertSame(db, manager.acquireReadable());
        for (int i = 0; i < 8; i++) {
            ContentValues values = new ContentValues();
            values.put("word", "word" + i);
            // searchTime rises with i, so word7 is the newest, and word0 and word1 are the two
            // expected to be gone.
            values.put("searchTime", 1000L + i);
            db.insert("SEARCH_HISTORY", null, values);
        }
        Cursor cursor = db.query("SEARCH_HISTORY", new String[]{"word"}, null, null, null, null, "searchTime desc");
        assertEquals(6, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("word7", cursor.getString(0));
        manager.closeCursor(cursor);
        manager.release();
        // Two acquisitions are matched by two releases before the handle is expected closed.
        manager.release();
        assertFalse(db.isOpen());
    }
}
