/*
 * Checks how subtitle files are found. SubtitleFactory.listSubtitleFiles matches files named after
 * the video, ignoring case and allowing an extra part before a known extension, both beside the
 * video and in the subtitle folder saved in preferences. SubtitleFileCache lists every known
 * subtitle in that folder and reads the folder again when it changes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.torvonex.media.directory.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The subtitles of a video: the files of its name beside it and in the subtitle folder the user
 * set, by the extensions the factory knows.
 */
@RunWith(RobolectricTestRunner.class)
public class SubtitleFindTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates the folder and an empty file for each name, since the lookups depend only on names
     * and extensions.
     */
    private static File folder(File dir, String... names) throws Exception {
        dir.mkdirs();
        for (String name : names)
            new File(dir, name).createNewFile();
        return dir;
    }

    private static void setSubtitleFolder(File dir) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("subtitle_folder", dir.getPath()).commit();
    }

    private static List<String> names(File[] files) {
        List<String> names = new ArrayList<String>();
        for (File file : files)
            names.add(file.getName());
        // The list is sorted so that directory order does not matter. Natural order puts
        // "Movie.en.ass" before "movie.srt" because upper-case letters sort first.
        Collections.sort(names);
        return names;
    }

    @Test
    public void subtitlesOfTheVideosNameAreFoundBesideItAndInTheSubtitleFolder() throws Exception {
        File videos = folder(new File(tmp.getRoot(), "videos"), "movie.mp4", "movie.srt", "Movie.en.ass", "movie2.srt",
                             "movie.nfo", "other.srt", "movie.s");
        File subs = folder(new File(tmp.getRoot(), "subs"), "movie.vtt", "other.smi", "notes.doc");
        setSubtitleFolder(subs);

        // The rest are rejected: movie.mp4, movie.nfo and movie.s by extension, movie2.srt and
        // other.srt by name, and other.smi and notes.doc in the subtitle folder.
        assertEquals(Arrays.asList("Movie.en.ass", "movie.srt", "movie.vtt"),
                     names(SubtitleFactory.listSubtitleFiles("movie", videos.getPath(), AppSettings.subtitleFolder.getPath())));

        // Clearing the static instance makes acquire build a new cache that reads the folder just
        // set.
        SubtitleFileCache.instance = null;
        SubtitleFileCache cache = SubtitleFileCache.acquire(true);
        List<String> listed = new ArrayList<String>();
        for (MediaFile file : cache.loadSubtitleFiles())
            listed.add(file.name());
        Collections.sort(listed);
        assertEquals(Arrays.asList("movie.vtt", "other.smi"), listed);

        // Another folder: the cached list is dropped and the new folder's is read.
        setSubtitleFolder(folder(new File(tmp.getRoot(), "more"), "b.ssa"));
        assertEquals("b.ssa", cache.loadSubtitleFiles().get(0).name());
        assertEquals(1, cache.loadSubtitleFiles().size());
    }
}
