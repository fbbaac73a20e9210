package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.Map;

/**
 * Text helpers for subtitles and messages.
 */
public final class SubtitleSpanUtils {

    /**
     * Replaces each "{name}" in text with its value from variables; unknown names stay.
     */
    public static String replaceVariables(String text, Map<String, String> variables) {
        for (Map.Entry<String, String> variable : variables.entrySet()) {
            text = text.replace("{" + variable.getKey() + "}", variable.getValue());
        }
        return text;
    }

    public static boolean textEquals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Before a line break is appended: a span that would grow with text put at the end stops
     * there, so one line's style does not run into the next.
     */
    public static void prepareLineBreak(SpannableStringBuilder sb) {
        int end = sb.length();
        for (Object span : sb.getSpans(end, end, Object.class)) {
            int start = sb.getSpanStart(span);
            int flags = sb.getSpanFlags(span);
            // The low bits tell how the end moves: a point (2) grows with text put at it, a mark
            // (1) stays.
            if (start < end && sb.getSpanEnd(span) == end && (flags & 0x3) == 2)
                sb.setSpan(span, start, end, (flags & ~0x3) | 1);
        }
    }
}
