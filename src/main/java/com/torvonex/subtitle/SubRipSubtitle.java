package com.torvonex.subtitle;

import android.net.Uri;

import com.torvonex.collection.SeekableNativeStringRangeMap;
import com.torvonex.text.NativeString;

import java.util.regex.Pattern;

import unnamed.BaseSubtitleParser;
import unnamed.ParsedSubtitle;
import unnamed.SubtitleListener;
import unnamed.SubtitleTextUtils;
import unnamed.TextFormatter;

/**
 * SubRip (.srt): numbered cues of a timing line "00:00:01,000 --> 00:00:02,500" and text lines
 * up to a blank line, with HTML-like tags.
 */
public final class SubRipSubtitle extends BaseSubtitleParser {

    /** Hours may be left out, and a dot may stand for the comma (WebVTT cues). */
    private static final Pattern TIMING = Pattern.compile(
        "\\s*(?:(\\d+):)?(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(?:(\\d+):)?(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})(?:\\s.*)?");

    private static final String[] LINE_BREAKS = { "\n" };

    public static ParsedSubtitle[] create(Uri uri, String format, NativeString content, SubtitleListener listener) {
        SeekableNativeStringRangeMap rangeMap = createRangeMap(content);
        return parse(rangeMap) ? new ParsedSubtitle[] { new SubRipSubtitle(uri, listener, rangeMap) } : null;
    }

    /**
     * Puts each cue of the map's text in it, its lines joined by '\n'; cue numbers or names and a
     * header are passed over.
     *
     * @return whether there was a cue.
     */
    public static boolean parse(SeekableNativeStringRangeMap rangeMap) {
        Cues.putBlocks(rangeMap, TIMING);
        return rangeMap.size() > 0;
    }

    private SubRipSubtitle(Uri uri, SubtitleListener listener, SeekableNativeStringRangeMap rangeMap) {
        super(uri, listener, rangeMap, 0);
    }

    @Override
    public String getFormatName() {
        return "SubRip";
    }

    /**
     * Tags such as &lt;i&gt; and &lt;font color&gt; become styles; SubStation override blocks
     * ("{\an8}") are dropped.
     */
    @Override
    public CharSequence formatText(String subtitle, int flags) {
        return TextFormatter.format(SubtitleTextUtils.replaceTokens(SubtitleTextUtils.stripOverrideTags(subtitle), LINE_BREAKS, "<br/>"),
                                    (flags & 0x100) == 0 ? 1 : 0);
    }
}
