/*
 * Removes or replaces markup in subtitle strings. Each method returns the input String itself when
 * nothing matches. On the first match it copies the text into one static StringBuilder and edits
 * the copy. Results leave through toString, so the builder's contents matter only within a single
 * call.
 */
package unnamed;

public final class SubtitleTextUtils
{
    /**
     * Reused by both methods instead of allocating a builder per call. Each use overwrites it
     * completely first.
     */
    private static final StringBuilder sharedBuilder = new StringBuilder();

    /**
     * Deletes every "{\...}" block. For example, "{\b1}Hi{\b0}" becomes "Hi". A "{\" with no
     * closing brace stops the scan and is kept along with the rest of the text.
     */
    public static String stripOverrideTags(String text) {
        StringBuilder sb = null;
        int startPos = 0;
        for (;;) {
            int p;
            if (sb != null) {
                // startPos stays 0, so each search restarts from the beginning of the
                // already-shortened text.
                p = sb.indexOf("{\\", startPos);
                if (p < 0)
                    return sb.toString();
                int endPos = sb.indexOf("}", p + 2);
                if (endPos < 0)
                    return sb.toString();
                sb.delete(p, endPos + 1);
            } else {
                p = text.indexOf("{\\", startPos);
                if (p < 0)
                    return text;
                int endPos = text.indexOf('}', p + 2);
                if (endPos < 0)
                    return text;
                sb = sharedBuilder;
                sb.replace(0, sb.length(), text);
                sb.delete(p, endPos + 1);
            }
        }
    }

    /**
     * Tokens are applied in array order, each replacing all of its occurrences. For example,
     * "a\nb" with "\n" and "<br/>" gives "a<br/>b".
     */
    public static String replaceTokens(String text, String[] tokens, String replacement) {
        StringBuilder sb = null;
        for (String token : tokens) {
            int startPos = 0;
            for (;;) {
                int p;
                if (sb != null) {
                    p = sb.indexOf(token, startPos);
                    if (p < 0)
                        break;
                } else {
                    p = text.indexOf(token, startPos);
                    if (p < 0)
                        break;
                    sb = sharedBuilder;
                    sb.replace(0, sb.length(), text);
                }
                sb.replace(p, p + token.length(), replacement);
                // Resuming after the inserted text keeps the replacement from being matched again
                // by the same token.
                startPos = p + replacement.length();
            }
        }
        return sb != null ? sb.toString() : text;
    }
}
