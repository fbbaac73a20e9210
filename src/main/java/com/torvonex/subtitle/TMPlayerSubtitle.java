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
 * TMPlayer (.txt): "h:mm:ss:line|line" (or "=" after the time). A line has no end of its own: it
 * shows until the next begins, the last for five seconds, and an empty line only ends the one
 * before.
 */
public final class TMPlayerSubtitle extends BaseSubtitleParser {

    private static final Pattern CUE = Pattern.compile("\\s*(\\d{1,2}):(\\d{1,2}):(\\d{1,2})()[:=](.*)");

    public static ParsedSubtitle[] create(Uri uri, String format, NativeString content, SubtitleListener listener) {
        SeekableNativeStringRangeMap rangeMap = createRangeMap(content);
        int start = -1;
        String text = null;
        for (String line : Cues.lines(rangeMap)) {
            Matcher m = CUE.matcher(line);
            if (!m.matches())
                continue;
            int time = Cues.time(m, 1);
            if (text != null)
                rangeMap.put(start, time, Cues.split(text, "|"));
            start = time;
            text = m.group(5).trim().length() > 0 ? m.group(5) : null;
        }
        if (text != null)
            rangeMap.put(start, start + 5000, Cues.split(text, "|"));
        return rangeMap.size() > 0 ? new ParsedSubtitle[] { new TMPlayerSubtitle(uri, listener, rangeMap) } : null;
    }

    private TMPlayerSubtitle(Uri uri, SubtitleListener listener, SeekableNativeStringRangeMap rangeMap) {
        super(uri, listener, rangeMap, 0);
    }

    @Override
    public String getFormatName() {
        return "TMPlayer";
    }
}
