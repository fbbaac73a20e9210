package com.torvonex.subtitle;

import com.torvonex.collection.SeekableNativeStringRangeMap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the parsers of this package share: the text's lines, clock times and line splitting.
 */
final class Cues {

    static String[] lines(SeekableNativeStringRangeMap rangeMap) {
        return rangeMap.content.toString().split("\r\n|\r|\n");
    }

    /**
     * Milliseconds of the clock time in four groups from first: hours (may be absent), minutes,
     * seconds and a fraction of a second ("5" and "500" are both half a second).
     */
    static int time(Matcher m, int first) {
        String hours = m.group(first);
        String fraction = m.group(first + 3);
        return ((hours == null ? 0 : Integer.parseInt(hours)) * 3600 + Integer.parseInt(m.group(first + 1)) * 60 +
                Integer.parseInt(m.group(first + 2))) * 1000 +
            (fraction == null || fraction.isEmpty() ? 0 : Integer.parseInt((fraction + "00").substring(0, 3)));
    }

    /**
     * The entry of a text whose lines the separator parts: one String, or its lines.
     */
    static Object split(String text, String separator) {
        String[] lines = text.split(Pattern.quote(separator), -1);
        return lines.length == 1 ? lines[0] : lines;
    }

    /**
     * Puts a cue for each line that timing matches (its groups 1-4 the begin, 5-8 the end), its
     * text the lines after it up to a blank line, joined by '\n'. Other lines are passed over.
     */
    static void putBlocks(SeekableNativeStringRangeMap rangeMap, Pattern timing) {
        String[] lines = lines(rangeMap);
        for (int i = 0; i < lines.length; ++i) {
            Matcher m = timing.matcher(lines[i]);
            if (m.matches()) {
                StringBuilder text = new StringBuilder();
                while (i + 1 < lines.length && lines[i + 1].trim().length() > 0) {
                    if (text.length() > 0)
                        text.append('\n');
                    text.append(lines[++i]);
                }
                rangeMap.put(time(m, 1), time(m, 5), text.toString());
            }
        }
    }
}
