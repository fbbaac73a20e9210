/*
 * Converts each matching line from frames to milliseconds into a range map and returns one
 * ParsedSubtitle, or null when no cue was found.
 */
package com.torvonex.subtitle;

import android.net.Uri;

import com.torvonex.collection.SeekableNativeStringRangeMap;
import com.torvonex.text.NativeString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BaseSubtitleParser;
import unnamed.ParsedSubtitle;
import unnamed.SubtitleListener;

/**
 * MicroDVD (.sub, .txt): "{start}{end}line|line" in video frames. A first cue "{1}{1}25" gives the
 * frame rate; else 23.976 is taken. Style codes such as "{y:i}" and the italic mark "/" are
 * dropped.
 */
public final class MicroDVDSubtitle extends BaseSubtitleParser {

    private static final Pattern CUE = Pattern.compile("\\s*\\{(\\d+)\\}\\{(\\d+)\\}(.*)");

    public static ParsedSubtitle[] create(Uri uri, String format, NativeString content, SubtitleListener listener) {
        SeekableNativeStringRangeMap rangeMap = createRangeMap(content);
        // A frame-rate line changes this only for the lines after it.
        double fps = 23.976;
        for (String line : Cues.lines(rangeMap)) {
            Matcher m = CUE.matcher(line);
            if (!m.matches())
                continue;
            long start = Long.parseLong(m.group(1));
            long end = Long.parseLong(m.group(2));
            // Brace codes are removed first, so a slash that follows a style code such as "{y:i}/"
            // is also at the start and gets dropped.
            String text = m.group(3).replaceAll("\\{[^}]*\\}", "").replaceAll("(^|\\|)/", "$1");
            // A "{1}{1}" line whose text is a number sets the rate instead of adding a cue.
            if (start == 1 && end == 1 && text.matches("\\d+(\\.\\d+)?")) {
                fps = Double.parseDouble(text);
                continue;
            }
            // For example, with fps 25, "{50}{100}" gives 50*1000/25 = 2000 and 4000. At 23.976,
            // frame 24 gives 24000/23.976, which truncates to 1001. Long arithmetic keeps
            // frame*1000 from overflowing.
            rangeMap.put((int) (start * 1000 / fps), (int) (end * 1000 / fps), Cues.split(text, "|"));
        }
        return rangeMap.size() > 0 ? new ParsedSubtitle[] { new MicroDVDSubtitle(uri, listener, rangeMap) } : null;
    }

    private MicroDVDSubtitle(Uri uri, SubtitleListener listener, SeekableNativeStringRangeMap rangeMap) {
        super(uri, listener, rangeMap, 0);
    }

    @Override
    public String getFormatName() {
        return "MicroDVD";
    }
}
