/*
 * Parses SAMI by finding every SYNC tag, taking the text between one tag and the next, and storing
 * it as a cue that runs from its start to the next sync's start. A file whose trimmed text does
 * not begin with "<sami" is refused at once, and a parser is returned only when at least one cue
 * was stored.
 */
package com.torvonex.subtitle;

import android.net.Uri;

import com.torvonex.collection.SeekableNativeStringRangeMap;
import com.torvonex.text.NativeString;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BaseSubtitleParser;
import unnamed.ParsedSubtitle;
import unnamed.SubtitleListener;
import unnamed.TextFormatter;

/**
 * SAMI (.smi, .sami): an HTML-like file whose "&lt;SYNC Start=ms&gt;" tags each begin a text that
 * shows until the next; a text of only spaces (&amp;nbsp;) clears the screen.
 */
public final class SAMISubtitle extends BaseSubtitleParser {

    /**
     * The match is case-insensitive and the quote is optional, so both <SYNC Start=1500> and <sync
     * start="1500" class=x> give "1500" as group 1.
     */
    private static final Pattern SYNC = Pattern.compile("<sync\\s[^>]*?start\\s*=\\s*\"?(\\d+)[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAGS = Pattern.compile("</?(p|body|sami)(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);

    public static ParsedSubtitle[] create(Uri uri, String format, NativeString content, SubtitleListener listener) {
        String text = content.toString();
        if (!text.trim().regionMatches(true, 0, "<sami", 0, 5))
            return null;
        SeekableNativeStringRangeMap rangeMap = createRangeMap(content);
        List<Integer> starts = new ArrayList<Integer>();
        List<Integer> tagStarts = new ArrayList<Integer>();
        List<Integer> tagEnds = new ArrayList<Integer>();
        for (Matcher m = SYNC.matcher(text); m.find(); ) {
            starts.add(Integer.parseInt(m.group(1)));
            tagStarts.add(m.start());
            tagEnds.add(m.end());
        }
        // This entry marks the end of the file, so tagStarts holds one entry more than starts and
        // the last text runs to the end of the file.
        tagStarts.add(text.length());
        for (int i = 0; i < starts.size(); ++i) {
            // The text runs to the next sync (the last shows for five seconds), without the
            // paragraph tags around it.
            String shown = TAGS.matcher(text.substring(tagEnds.get(i), tagStarts.get(i + 1))).replaceAll("").trim();
            // A blank sync stores no cue and only ends the one before it: with syncs at 1000 "Hi"
            // and 3000 "&nbsp;", "Hi" shows from 1000 to 3000.
            if (TextFormatter.format(shown).replace('\u00a0', ' ').trim().length() > 0)
                rangeMap.put(starts.get(i), i + 1 < starts.size() ? starts.get(i + 1) : starts.get(i) + 5000, shown);
        }
        return rangeMap.size() > 0 ? new ParsedSubtitle[] { new SAMISubtitle(uri, listener, rangeMap) } : null;
    }

    private SAMISubtitle(Uri uri, SubtitleListener listener, SeekableNativeStringRangeMap rangeMap) {
        super(uri, listener, rangeMap, 0);
    }

    @Override
    public String getFormatName() {
        return "SAMI";
    }

    @Override
    public CharSequence formatText(String subtitle, int flags) {
        return TextFormatter.format(subtitle, (flags & 0x100) == 0 ? 1 : 0);
    }
}
