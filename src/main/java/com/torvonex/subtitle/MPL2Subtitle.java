/*
 * Reads the text line by line into a range map and wraps it in a single ParsedSubtitle, or returns
 * null when no line is a cue. Lines that don't match are skipped.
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
 * MPL2 (.mpl, .txt): "[start][end]line|line" in tenths of a second; the italic mark "/" at a
 * line's start is dropped.
 */
public final class MPL2Subtitle extends BaseSubtitleParser {

    /**
     * Leading whitespace is allowed, and group 3 is the rest of the line, which may be empty.
     */
    private static final Pattern CUE = Pattern.compile("\\s*\\[(\\d+)\\]\\[(\\d+)\\](.*)");

    public static ParsedSubtitle[] create(Uri uri, String format, NativeString content, SubtitleListener listener) {
        SeekableNativeStringRangeMap rangeMap = createRangeMap(content);
        for (String line : Cues.lines(rangeMap)) {
            Matcher m = CUE.matcher(line);
            // For example, "[12][35]Hi|/there" becomes put(1200, 3500, {"Hi", "there"}). The
            // replace drops a '/' at the start of the text or right after a '|', and a cue whose
            // end is not after its start is dropped by put.
            if (m.matches())
                rangeMap.put(Integer.parseInt(m.group(1)) * 100, Integer.parseInt(m.group(2)) * 100,
                             Cues.split(m.group(3).replaceAll("(^|\\|)/", "$1"), "|"));
        }
        return rangeMap.size() > 0 ? new ParsedSubtitle[] { new MPL2Subtitle(uri, listener, rangeMap) } : null;
    }

    private MPL2Subtitle(Uri uri, SubtitleListener listener, SeekableNativeStringRangeMap rangeMap) {
        super(uri, listener, rangeMap, 0);
    }

    @Override
    public String getFormatName() {
        return "MPL2";
    }
}
