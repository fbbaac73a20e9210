package unnamed;

import android.text.Html;

/**
 * Turns server text that may hold HTML markup and entities into plain display text.
 */
public final class TextFormatter {

    public static String format(String text) {
        return text == null ? null : Html.fromHtml(text).toString();
    }
}
