/*
 * Wraps a parsed range map as a seekable subtitle track. Every navigation call (seek, previous,
 * next) is forwarded to the shared rangeMap, so getContent always reads whatever range that map
 * was last moved to. The entry there is either one String or a String array of lines. Each piece
 * passes through formatText, which subclasses override to turn raw text into styled display text.
 */
package unnamed;

import android.net.Uri;
import android.text.SpannableStringBuilder;

import com.torvonex.collection.SeekableNativeStringRangeMap;
import com.torvonex.text.NativeString;

public abstract class BaseSubtitleParser extends SubtitleBase
{
    protected static SeekableNativeStringRangeMap createRangeMap(NativeString content) {
        return new SeekableNativeStringRangeMap(content);
    }

    protected final SeekableNativeStringRangeMap rangeMap;
    private final int flags;

    protected BaseSubtitleParser(
        Uri uri, SubtitleListener listener, SeekableNativeStringRangeMap rangeMap, int flags)
    {
        super(uri, listener);

        this.rangeMap = rangeMap;
        // Bit 0x100 is always added to the subclass flags. The combined value is what rangeMap.get
        // receives. For example, WebVttSubtitle passes 1, so its lookups use 0x101.
        this.flags = 0x100 | flags;
    }

    @Override
    public final boolean seek(int position) {
        return rangeMap.seek(position);
    }

    @Override
    public final int previous () {
        return rangeMap.previous();
    }

    @Override
    public final int next () {
        return rangeMap.next();
    }

    @Override
    public final Object getContent(int flags) {
        Object r;
        // Reads the entry at the map's current position. A null entry yields a null result,
        // meaning nothing is shown.
        int range = rangeMap.begin();
        Object subtitle = rangeMap.get(range, this.flags);
        if (subtitle != null) {
            if (subtitle instanceof String) {
                r = formatText((String)subtitle, flags);
            } else {
                // Multi-line entries are joined with '\n' after each line is formatted separately.
                // This relies on the array holding at least one line. prepareLineBreak runs on the
                // builder before each break is appended.
                String[] lines = (String[])subtitle;
                SpannableStringBuilder sb = SpannableStringBuilder.valueOf(
                    formatText(lines[0], flags));
                for (int i = 1; i < lines.length; ++i) {
                    SubtitleSpanUtils.prepareLineBreak(sb);
                    sb.append('\n').append(formatText(lines[i], flags));
                }
                r = sb;
            }
        } else {
            r = null;
        }
        return r;
    }

    /**
     * Default formatting returns the text unchanged. Subclasses override it with format-specific
     * markup handling.
     */
    public CharSequence formatText(String subtitle, int flags) {
        return subtitle;
    }
}
