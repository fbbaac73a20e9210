/*
 * Reads SubStation lines in order, and each Format line sets the field names by which later
 * Dialogue lines are split. A Dialogue line becomes a cue when it has every field and its start
 * and end times both match TIME; its override tags are dropped and its text is split at \N. If no
 * cue was stored, the result is null.
 */
package com.torvonex.subtitle;

import android.net.Uri;

import com.torvonex.collection.SeekableNativeStringRangeMap;
import com.torvonex.text.NativeString;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BaseSubtitleParser;
import unnamed.ParsedSubtitle;
import unnamed.SubtitleListener;
import unnamed.SubtitleTextUtils;

/**
 * SubStation Alpha and Advanced SubStation Alpha (.ssa, .ass): "Dialogue:" lines of the [Events]
 * section, their fields named by its "Format:" line.
 */
public final class SubStationAlphaSubtitle extends BaseSubtitleParser {

    private static final Pattern TIME = Pattern.compile("\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[.:](\\d{1,3})\\s*");

    public static ParsedSubtitle[] create(Uri uri, String format, NativeString content, SubtitleListener listener) {
        SeekableNativeStringRangeMap rangeMap = createRangeMap(content);
        // The fields of both versions when no Format line says otherwise.
        List<String> fields = Arrays.asList("marked", "start", "end", "style", "name", "marginl", "marginr", "marginv", "effect", "text");
        for (String line : Cues.lines(rangeMap)) {
            if (line.regionMatches(true, 0, "Format:", 0, 7)) {
                // Spaces are removed and the names lowercased, so "Format: Start, End, Text" gives
                // "start", "end" and "text".
                fields = Arrays.asList(line.substring(7).replace(" ", "").toLowerCase().split(","));
            } else if (line.regionMatches(true, 0, "Dialogue:", 0, 9)) {
                // The limit keeps any commas in the last field, so text must be the last name.
                // With the ten default fields, "0,0:00:01.00,0:00:02.00,Default,,0,0,0,,Hi, there"
                // gives "Hi, there" as values[9].
                String[] values = line.substring(9).split(",", fields.size());
                int start = fields.indexOf("start");
                int end = fields.indexOf("end");
                int text = fields.indexOf("text");
                if (values.length < fields.size() || start < 0 || end < 0 || text < 0)
                    continue;
                Matcher begin = TIME.matcher(values[start]);
                Matcher until = TIME.matcher(values[end]);
                if (begin.matches() && until.matches()) {
                    // \h, a hard space, becomes a plain space, and the soft break \n is treated
                    // like \N before the text is split.
                    String s = SubtitleTextUtils.stripOverrideTags(values[text]).replace("\\h", " ").replace("\\n", "\\N");
                    rangeMap.put(Cues.time(begin, 1), Cues.time(until, 1), Cues.split(s, "\\N"));
                }
            }
        }
        return rangeMap.size() > 0 ? new ParsedSubtitle[] { new SubStationAlphaSubtitle(uri, listener, rangeMap) } : null;
    }

    private SubStationAlphaSubtitle(Uri uri, SubtitleListener listener, SeekableNativeStringRangeMap rangeMap) {
        super(uri, listener, rangeMap, 0);
    }

    @Override
    public String getFormatName() {
        return "SubStation Alpha";
    }
}
