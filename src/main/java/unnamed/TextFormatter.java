package unnamed;

import android.text.Html;

/**
 * Turns server text that may hold HTML markup and entities into plain display text.
 */
public final class TextFormatter {

    public static String format(String text) {
        return text == null ? null : Html.fromHtml(text).toString();
    }

    /**
     * With flags 1, the markup's styles stay as spans; with 0, only the plain text is kept.
     */
    public static CharSequence format(String text, int flags) {
        return (flags & 1) != 0 ? Html.fromHtml(text) : format(text);
    }
}
