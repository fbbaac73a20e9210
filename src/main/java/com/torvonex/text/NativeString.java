package com.torvonex.text;

/**
 * The decoded text of a subtitle file, as the parsers read it.
 */
public final class NativeString {

    private final String text;

    public NativeString(String text) {
        // A byte order mark is not part of the text.
        this.text = text.startsWith("\uFEFF") ? text.substring(1) : text;
    }

    /**
     * The text is held in Java memory, so there is nothing to set up before one is made.
     */
    public static void ensureInitialized() {
    }

    public boolean startsWith(String prefix) {
        return text.startsWith(prefix);
    }

    public boolean startsWithIgnoreCase(String prefix) {
        return text.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    @Override
    public String toString() {
        return text;
    }
}
