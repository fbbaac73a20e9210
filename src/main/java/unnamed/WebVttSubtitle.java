/*
 * Parses WebVTT text by checking the "WEBVTT" header and then reusing the SubRip cue parser on a
 * range map. It renders each cue through a shared WebVttTextBuilder and then TextFormatter. create
 * is the reflective entry point used by SubtitleFactory, and formatText is the hook
 * BaseSubtitleParser calls for every line.
 */
package unnamed;

import android.net.Uri;

import com.torvonex.collection.SeekableNativeStringRangeMap;
import com.torvonex.subtitle.SubRipSubtitle;
import com.torvonex.text.NativeString;

public final class WebVttSubtitle extends BaseSubtitleParser
{
    /**
     * A single static builder is shared by every instance. toDisplayText clears its output before
     * each parse.
     */
    private static final WebVttTextBuilder tagParser = new WebVttTextBuilder();

    public static ParsedSubtitle[] create(Uri uri, String format, NativeString content, SubtitleListener listener) {
        // The header is matched case-insensitively. Content that fails the header check or the cue
        // parse yields null so detection moves on.
        if (content.startsWithIgnoreCase("WEBVTT")) {
            SeekableNativeStringRangeMap rangeMap = createRangeMap(content);
            if (SubRipSubtitle.parse(rangeMap))
                return new ParsedSubtitle[] { new WebVttSubtitle(uri, listener, rangeMap) };
        }
        return null;
    }

    private WebVttSubtitle(Uri uri, SubtitleListener listener, SeekableNativeStringRangeMap rangeMap) {
        // Passes 1 as the subclass flags, so the base class queries the range map with 0x101.
        super(uri, listener, rangeMap, 1);
    }

    @Override
    public final String getFormatName() {
        return "WebVTT";
    }

    public static CharSequence toDisplayText(String text, int flags) {
        WebVttTextBuilder b = tagParser;
        b.output.setLength(0);
        b.parse(text, 2);
        // Converts line feeds in the builder output to "<br/>" before formatting. TextFormatter
        // receives 1 when bit 0x100 of the caller's flags is clear, and 0 when it is set.
        return TextFormatter.format(SubtitleTextUtils.replaceTokens(b.output.toString(), LINE_BREAKS, "<br/>"), (flags & 0x100) == 0 ? 1 : 0);
    }

    private static final String[] LINE_BREAKS = { "\n" };

    @Override
    public final CharSequence formatText(String subtitle, int flags) {
        return toDisplayText(subtitle, flags);
    }
}
