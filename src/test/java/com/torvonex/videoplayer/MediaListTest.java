/*
 * Robolectric tests of the local media list, built on a temporary media root from
 * Launcher.mediaRoot and opened with Launcher.open. Rows are read by asking the list's adapter for
 * a fresh view, not from laid-out children. A click on a folder reuses the same ListView for that
 * folder's files, so the test idles the main looper and looks the list up again before reading it.
 * The tests also cover a nested folder and an empty root.
 */
package com.torvonex.videoplayer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvonex.media.directory.ImmutableMediaDirectory;
import com.torvonex.videoplayer.ad.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testing.Launcher;
import unnamed.MediaDirectoryCache;

@RunWith(RobolectricTestRunner.class)
public class MediaListTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Passing null as the convert view makes the adapter inflate and bind a new row, so this works
     * even though the ListView was never measured or laid out.
     */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView list(ActivityMediaList activity) {
        return activity.findViewById(R.id.list);
    }

    @Test
    public void listShowsTheFoldersWithTheirCountsAndOpensOne() throws Exception {
        // The assertions below expect this to give two folders, "Folder 1" with two videos and
        // another with one.
        File root = Launcher.mediaRoot(tmp.getRoot(), 2, 1);
        // A non-video file in Folder 1 must change nothing: the folder still counts 2 videos and
        // its file list still has 2 rows.
        new File(root, "Folder 1/notes.txt").createNewFile();
        ActivityMediaList activity = Launcher.open(root).get();

        ListView folders = list(activity);
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Folder 1", row(folders, 0, R.id.title));
        assertEquals("2 videos", row(folders, 0, R.id.subtitle));
        assertEquals("1 video", row(folders, 1, R.id.subtitle));
        assertEquals("Folders", activity.getSupportActionBar().getTitle());

        // A null view and id 0 are enough, because performItemClick only hands them to the list's
        // item click listener.
        folders.performItemClick(null, 0, 0);
        // The folder's files are shown through work posted to the main looper, so they only appear
        // after it runs.
        ShadowLooper.idleMainLooper();
        ListView files = list(activity);
        assertEquals(2, files.getAdapter().getCount());
        assertEquals("clip1.mp4", row(files, 0, R.id.title));
        assertEquals("Folder 1", activity.getSupportActionBar().getTitle());

        // The snapshot the scan left in the cache directory is what the next start shows first.
        assertEquals(5, new ImmutableMediaDirectory(MediaDirectoryCache.MDIR_CACHE_FN).list("/", null, null, null, 433).length);
    }

    @Test
    public void aSubfolderIsListedApartFromItsParent() throws Exception {
        File root = Launcher.mediaRoot(tmp.getRoot(), 2);
        // A second root built inside Folder 1 adds one video there, and it is expected as its own
        // folder row rather than counted into Folder 1.
        Launcher.mediaRoot(new File(root, "Folder 1"), 1);
        ListView folders = list(Launcher.open(root).get());
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("2 videos", row(folders, 0, R.id.subtitle));
        assertEquals("1 video", row(folders, 1, R.id.subtitle));
    }

    @Test
    public void emptyRootShowsTheEmptyState() throws Exception {
        ActivityMediaList activity = Launcher.open(tmp.getRoot()).get();
        ListView list = list(activity);
        assertEquals(0, list.getAdapter().getCount());
        // With no rows, the list's empty view is the one shown, and it is a TextView.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals("No video files", ((TextView) list.getEmptyView()).getText().toString());
    }
}
