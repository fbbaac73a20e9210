/*
 * Checks the rules SubtitleFactory follows when reading files: charset detection and the charset
 * preference, files that give no subtitle or fail to load, and the order in which parsers are
 * tried. It also covers overlapping cues, stepping with next and previous, extension lookup,
 * same-name files and display names.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.SubtitleFiles;

/**
 * The rules reading and naming subtitle files rest on: charsets, files that hold no subtitle,
 * the parser choice, overlapping cues and moving between lines, extensions and names.
 */
@RunWith(RobolectricTestRunner.class)
public class SubtitleRulesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Cue 1 runs from 1 s to 4 s and holds the %s text. Cue 2 runs from 2 s to 3 s, inside cue 1.
     * Cue 3 runs from 5 s to 6 s, after a gap.
     */
    private static final String CUES = "1\n00:00:01,000 --> 00:00:04,000\n%s\n\n2\n00:00:02,000 --> 00:00:03,000\nOver\n\n"
            + "3\n00:00:05,000 --> 00:00:06,000\nLast\n";

    private Subtitle load(String name, byte[] bytes) throws IOException {
        return SubtitleFactory.loadFromFile(SubtitleFiles.write(tmp.newFile(name), bytes), null, null, null)[0];
    }

    private static String at(Subtitle subtitle, int position) {
        subtitle.seek(position);
        Object content = subtitle.getContent(0);
        return content == null ? null : content.toString();
    }

    @Test
    public void theCharsetIsDetectedUnlessOneIsSet() throws Exception {
        String russian = "Привет, как у тебя дела сегодня? Всё хорошо, спасибо большое, а у тебя?";
        // The same cues in windows-1251 bytes, and in UTF-16LE with a byte order mark, must both
        // decode to the original text when no charset is given.
        assertEquals(russian, at(load("ru.srt", String.format(CUES, russian).getBytes("windows-1251")), 1500));
        byte[] utf16 = ("\uFEFF" + String.format(CUES, "Grüße")).getBytes(Charset.forName("UTF-16LE"));
        assertEquals("Grüße", at(load("de.srt", utf16), 1500));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("subtitle_charset", "ISO-8859-1").commit();
        // With subtitle_charset set, that charset replaces detection. UTF-8 bytes read as
        // ISO-8859-1 turn ü and ß into two characters each.
        assertEquals("GrÃ¼ÃŸe", at(load("set.srt", String.format(CUES, "Grüße").getBytes("UTF-8")), 1500));
    }

    @Test
    public void filesWithoutSubtitlesGiveNoneOrFail() throws Exception {
        assertEquals(0, SubtitleFactory.loadFromFile(tmp.newFile("empty.srt"), null, null, null).length);
        File text = SubtitleFiles.write(tmp.newFile("notes.srt"), "Just some notes.\n12:00 lunch\n".getBytes("UTF-8"));
        assertEquals(0, SubtitleFactory.loadFromFile(text, null, null, null).length);
        File binary = SubtitleFiles.write(tmp.newFile("clip.srt"), new byte[] { 0x1A, 0x45, (byte) 0xDF, (byte) 0xA3, 0, 0, 1, 2 });
        try {
            // The AssertionError thrown inside try is not an IOException, so it escapes the catch
            // and fails the test if loading succeeds.
            SubtitleFactory.loadFromFile(binary, null, null, null);
            throw new AssertionError("binary data read as text");
        } catch (IOException expected) {
        }
    }

    @Test
    public void aGivenFormatIsTriedFirstThenTheExtensionsThenAll() throws Exception {
        byte[] srt = String.format(CUES, "First").getBytes("UTF-8");
        // The forced SubRip format wins over the .txt extension, and the aspect ratio argument is
        // carried into the parsed subtitle.
        Subtitle[] forced = SubtitleFactory.detectSubtitles(SubtitleFactory.decodeBytes(srt), Uri.parse("file:///a/b.txt"), "16:9", null, "SubRip");
        assertEquals("SubRip", forced[0].getFormatName());
        assertEquals("16:9", ((ParsedSubtitle) forced[0]).aspectRatio);
        // A format that does not fit, then an extension of another format: SubRip is still found.
        assertEquals("SubRip", SubtitleFactory.detectSubtitles(SubtitleFactory.decodeBytes(srt), Uri.parse("file:///a/b.mpl"), null, null, "MPL2")[0].getFormatName());
    }

    @Test
    public void overlappingCuesShowTogetherAndLinesAreSteppedThrough() throws Exception {
        Subtitle subtitle = load("a.srt", String.format(CUES, "First").getBytes("UTF-8"));
        // At 2.5 s both cues cover the time, so their lines show together in order of their start.
        assertTrue(subtitle.seek(2500));
        assertEquals("First\nOver", subtitle.getContent(0).toString());
        // next returns the start of the following cue, here 5000, and -1 when none is left.
        // previous then steps back through the starts 2000 and 1000, and finally returns -1.
        assertEquals(5000, subtitle.next());
        assertEquals("Last", subtitle.getContent(0).toString());
        assertEquals(-1, subtitle.next());
        assertEquals(2000, subtitle.previous());
        assertEquals(1000, subtitle.previous());
        assertEquals("First", subtitle.getContent(0).toString());
        assertEquals(-1, subtitle.previous());
        subtitle.seek(4500);
        assertNull(subtitle.getContent(0));
    }

    @Test
    public void extensionsAndNames() throws Exception {
        // The extension match ignores case, and .sup gives index 10. A bare extension, a longer
        // one or a shortened one gives -1.
        assertEquals(0, SubtitleFactory.getExtensionIndex("movie.SRT"));
        assertEquals(10, SubtitleFactory.getExtensionIndex("movie.sup"));
        assertEquals(-1, SubtitleFactory.getExtensionIndex(".srt"));
        assertEquals(-1, SubtitleFactory.getExtensionIndex("movie.srtx"));
        assertEquals(-1, SubtitleFactory.getExtensionIndex("movie.su"));

        File dir = tmp.newFolder("movies");
        new File(dir, "movie.IDX").createNewFile();
        // For a .sub name, the .idx file of the same name is found, ignoring case. For a .srt name
        // nothing matches.
        assertEquals("movie.IDX", SubtitleFactory.findSameNameFile(dir, "Movie.sub").getName());
        assertNull(SubtitleFactory.findSameNameFile(dir, "Movie.srt"));

        Subtitle a = load("a.srt", String.format(CUES, "A").getBytes("UTF-8"));
        // This file sits in a folder named like the temporary root, so both subtitles have the
        // same folder name. When both are passed in, the full path is shown to tell them apart.
        File other = new File(tmp.newFolder("other", tmp.getRoot().getName()), "a.srt");
        SubtitleFiles.write(other, String.format(CUES, "B").getBytes("UTF-8"));
        Subtitle b = SubtitleFactory.loadFromFile(other, null, null, null)[0];
        assertEquals("a.srt (" + tmp.getRoot().getName() + ")", SubtitleFactory.getDisplayName(a, null).toString());
        assertEquals("a.srt (" + tmp.getRoot().getPath() + ")", SubtitleFactory.getDisplayName(a, new Subtitle[] { a, b }).toString());
    }
}
