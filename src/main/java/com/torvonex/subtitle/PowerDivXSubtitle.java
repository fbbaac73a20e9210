/*
 * Parses PowerDivX text into a range map of timed cues and wraps it in a parser, or returns null
 * when no line fits. Each line that fully matches CUE becomes one cue from its two times and its
 * '|'-separated text, and any other line is passed over.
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
 * PowerDivX (.psb, .txt): "{h:mm:ss}{h:mm:ss}line|line".
 */
public final class PowerDivXSubtitle extends BaseSubtitleParser {

    /**
     * The empty fourth and eighth groups give each time four groups, as in the SubViewer 2
     * pattern, so the end time starts at group 5 and the text is group 9.
     */
    private static final Pattern CUE = Pattern.compile("\\s*\\{(\\d+):(\\d{1,2}):(\\d{1,2})()\\}\\{(\\d+):(\\d{1,2}):(\\d{1,2})()\\}(.*)");

    public static ParsedSubtitle[] create(Uri uri, String format, NativeString content, SubtitleListener listener) {
        SeekableNativeStringRangeMap rangeMap = createRangeMap(content);
        for (String line : Cues.lines(rangeMap)) {
            Matcher m = CUE.matcher(line);
            if (m.matches())
                rangeMap.put(Cues.time(m, 1), Cues.time(m, 5), Cues.split(m.group(9), "|"));
        }
        return rangeMap.size() > 0 ? new ParsedSubtitle[] { new PowerDivXSubtitle(uri, listener, rangeMap) } : null;
    }

    private PowerDivXSubtitle(Uri uri, SubtitleListener listener, SeekableNativeStringRangeMap rangeMap) {
        super(uri, listener, rangeMap, 0);
    }

    @Override
    public String getFormatName() {
        return "PowerDivX";
    }
}
