/*
 * Parses SubViewer 2 files by passing the map and TIMING to Cues.putBlocks, the helper that
 * SubRip's parse also uses, and returns a parser only when a cue was stored. The text gets no
 * styling; the only change is that [br] becomes a line break.
 */
package com.torvonex.subtitle;

import android.net.Uri;

import com.torvonex.collection.SeekableNativeStringRangeMap;
import com.torvonex.text.NativeString;

import java.util.regex.Pattern;

import unnamed.BaseSubtitleParser;
import unnamed.ParsedSubtitle;
import unnamed.SubtitleListener;

/**
 * SubViewer 2 (.sub): a timing line "00:00:01.00,00:00:02.00", then text lines up to a blank
 * line, "[br]" breaking a line.
 */
public final class SubViewer2Subtitle extends BaseSubtitleParser {

    /**
     * Unlike SubRip, hours are required, the fraction always follows a dot, and a comma joins the
     * two times, as in "0:00:01.00,0:00:02.50".
     */
    private static final Pattern TIMING = Pattern.compile("\\s*(\\d+):(\\d{1,2}):(\\d{1,2})\\.(\\d{1,3})\\s*,\\s*(\\d+):(\\d{1,2}):(\\d{1,2})\\.(\\d{1,3})\\s*");

    public static ParsedSubtitle[] create(Uri uri, String format, NativeString content, SubtitleListener listener) {
        SeekableNativeStringRangeMap rangeMap = createRangeMap(content);
        Cues.putBlocks(rangeMap, TIMING);
        return rangeMap.size() > 0 ? new ParsedSubtitle[] { new SubViewer2Subtitle(uri, listener, rangeMap) } : null;
    }

    private SubViewer2Subtitle(Uri uri, SubtitleListener listener, SeekableNativeStringRangeMap rangeMap) {
        super(uri, listener, rangeMap, 0);
    }

    @Override
    public String getFormatName() {
        return "SubViewer 2";
    }

    @Override
    public CharSequence formatText(String subtitle, int flags) {
        return subtitle.replace("[br]", "\n");
    }
}
