/*
 * Pairs a text with a long start value; both fields are public and mutable.
 */
package unnamed;

public class TimedText {
    public long start;
    public String text;

    public TimedText(String text, long start) {
        this.text = text;
        this.start = start;
    }
}
