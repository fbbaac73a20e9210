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
 * SubViewer 2 (.sub): a timing line "00:00:01.00,00:00:02.00", then text lines up to a blank
 * line, "[br]" breaking a line.
 */
public final class SubViewer2Subtitle extends BaseSubtitleParser {

    private static final Pattern TIMING = Pattern.compile("\\s*(\\d+):(\\d{1,2}):(\\d{1,2})\\.(\\d{1,3})\\s*,\\s*(\\d+):(\\d{1,2}):(\\d{1,2})\\.(\\d{1,3})\\s*");

    public static ParsedSubtitle[] create(Uri uri, String format, NativeString content, SubtitleListener listener) {
        SeekableNativeStringRangeMap rangeMap = createRangeMap(content);
        String[] lines = Cues.lines(rangeMap);
        for (int i = 0; i < lines.length; ++i) {
            Matcher m = TIMING.matcher(lines[i]);
            if (m.matches()) {
                StringBuilder text = new StringBuilder();
                while (i + 1 < lines.length && lines[i + 1].trim().length() > 0) {
                    if (text.length() > 0)
                        text.append("[br]");
                    text.append(lines[++i]);
                }
                rangeMap.put(Cues.time(m, 1), Cues.time(m, 5), Cues.split(text.toString(), "[br]"));
            }
        }
        return rangeMap.size() > 0 ? new ParsedSubtitle[] { new SubViewer2Subtitle(uri, listener, rangeMap) } : null;
    }

    private SubViewer2Subtitle(Uri uri, SubtitleListener listener, SeekableNativeStringRangeMap rangeMap) {
        super(uri, listener, rangeMap, 0);
    }

    @Override
    public String getFormatName() {
        return "SubViewer 2";
    }
}
