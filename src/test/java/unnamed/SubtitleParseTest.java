/*
 * Writes one sample file per text format and checks its format name and its content at five times.
 * Nothing shows at 0.5 s, the first cue at 1.5 s, nothing at 2.7 s, the second cue with its line
 * break at 3.5 s, and nothing after 4 s. Styling such as italics and cue classes must be removed
 * from the text. The SubtitleFiles helper generates two picture formats, and each of their cues
 * must show a 4 by 2 image.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.SubtitleFiles;

/**
 * Each known format, with two cues (1 s to 2.5 s, 3 s to 4 s), read from its file and shown at a
 * time: what the file says then.
 */
@RunWith(RobolectricTestRunner.class)
public class SubtitleParseTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each row holds a file name, the expected format name and the file content. The times are in
     * each format's own units. MicroDVD's first line sets 25 frames a second, so {25}{62} runs
     * from 1 s to 2.48 s. MPL2's [10][25] counts tenths of a second, so it runs from 1 s to 2.5 s.
     * TMPlayer's empty 00:00:02 line ends the first cue.
     */
    private static final String[][] TEXT_FILES = {
        { "a.srt", "SubRip", "1\n00:00:01,000 --> 00:00:02,500\nFirst <i>line</i>\n\n2\n00:00:03,000 --> 00:00:04,000\nSecond\nline two\n" },
        { "a.ass", "SubStation Alpha", "[Script Info]\nScriptType: v4.00+\n\n[Events]\n"
            + "Format: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
            + "Dialogue: 0,0:00:01.00,0:00:02.50,Default,,0,0,0,,{\\i1}First{\\i0} line\n"
            + "Dialogue: 0,0:00:03.00,0:00:04.00,Default,,0,0,0,,Second\\Nline two\n" },
        { "a.sub", "MicroDVD", "{1}{1}25\n{25}{62}First {y:i}line\n{75}{100}Second|/line two\n" },
        { "b.sub", "SubViewer 2", "[INFORMATION]\n[TITLE]x\n[END INFORMATION]\n[SUBTITLE]\n"
            + "00:00:01.00,00:00:02.50\nFirst line\n\n00:00:03.00,00:00:04.00\nSecond[br]line two\n" },
        { "a.smi", "SAMI", "<SAMI>\n<BODY>\n<SYNC Start=1000><P Class=ENCC>First line\n<SYNC Start=2500><P Class=ENCC>&nbsp;\n"
            + "<SYNC Start=3000><P Class=ENCC>Second<br>line two\n<SYNC Start=4000><P Class=ENCC>&nbsp;\n</BODY>\n</SAMI>\n" },
        { "a.mpl", "MPL2", "[10][25]First line\n[30][40]Second|/line two\n" },
        { "a.vtt", "WebVTT", "WEBVTT\n\n00:01.000 --> 00:02.500\nFirst <c.x>line</c>\n\nsecond\n"
            + "00:00:03.000 --> 00:00:04.000 align:start\nSecond\nline two\n" },
        { "a.txt", "TMPlayer", "00:00:01:First line\n00:00:02:\n00:00:03:Second|line two\n00:00:04:\n" },
        { "a.psb", "PowerDivX", "{0:00:01}{0:00:02}First line\n{0:00:03}{0:00:04}Second|line two\n" },
        { "a.pjs", "PJS", "10, 25, \"First line\"\n30, 40, \"Second|line two\"\n" },
    };

    /**
     * Each file must give exactly one subtitle. The file name is used as the assertion message, so
     * a failure names its format.
     */
    private static Subtitle load(File file) throws Exception {
        Subtitle[] subtitles = SubtitleFactory.loadFromFile(file, null, null, null);
        assertEquals(file.getName(), 1, subtitles.length);
        return subtitles[0];
    }

    /**
     * Seeks to the time, then reads content 0. Null means that no cue covers that time.
     */
    private static Object at(Subtitle subtitle, int position) {
        subtitle.seek(position);
        return subtitle.getContent(0);
    }

    @Test
    public void eachTextFormatShowsItsTwoCues() throws Exception {
        // a.sub and b.sub share an extension but hold different formats, so the reader must tell
        // them apart by their content.
        for (String[] f : TEXT_FILES) {
            Subtitle subtitle = load(SubtitleFiles.write(tmp.newFile(f[0]), f[2].getBytes(StandardCharsets.UTF_8)));
            assertEquals(f[0], f[1], subtitle.getFormatName());
            assertNull(f[0], at(subtitle, 500));
            assertEquals(f[0], "First line", at(subtitle, 1500).toString());
            assertNull(f[0], at(subtitle, 2700));
            assertEquals(f[0], "Second\nline two", at(subtitle, 3500).toString());
            assertNull(f[0], at(subtitle, 4200));
        }
    }

    private static void assertPicture(Object content) {
        ImageSpan image = ((Spanned) content).getSpans(0, 1, ImageSpan.class)[0];
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(4, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        // The pixel at (3,1), with the mask's bits forced on, must equal opaque white, so small
        // colour differences still pass.
        assertEquals(0xFFFFFFFF, bitmap.getPixel(3, 1) | 0x141414);
    }

    @Test
    public void pictureFormatsShowTheirTwoPictures() throws Exception {
        for (File file : new File[] { SubtitleFiles.vobSub(tmp.getRoot(), "movie"), SubtitleFiles.pgs(tmp.newFile("movie.sup")) }) {
            Subtitle subtitle = load(file);
            assertNull(at(subtitle, 500));
            assertPicture(at(subtitle, 1500));
            assertNull(at(subtitle, 2700));
            assertPicture(at(subtitle, 3500));
            assertNull(at(subtitle, 4600));
        }
    }
}
