package unnamed;

/**
 * Reads a WebVTT cue's markup into output: with flags 2 the style tags b, i and u stay; class,
 * voice, language, ruby and timestamp tags are dropped, and their text kept.
 */
public final class WebVttTextBuilder {

    public final StringBuilder output = new StringBuilder();

    public void parse(String text, int flags) {
        int length = text.length();
        for (int i = 0; i < length; ) {
            int open = text.indexOf('<', i);
            int close = open < 0 ? -1 : text.indexOf('>', open);
            if (close < 0) {
                output.append(text, i, length);
                break;
            }
            output.append(text, i, open);
            String tag = text.substring(open + 1, close);
            String name = (tag.startsWith("/") ? tag.substring(1) : tag).split("[\\s.]", 2)[0];
            if ((flags & 2) != 0 && (name.equals("b") || name.equals("i") || name.equals("u")))
                output.append('<').append(tag.startsWith("/") ? "/" : "").append(name).append('>');
            i = close + 1;
        }
    }
}
