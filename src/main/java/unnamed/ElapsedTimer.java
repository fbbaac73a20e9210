/*
 * Three static mutable fields shared process-wide; no methods here act on them.
 */
package unnamed;

public final class ElapsedTimer {
    public static boolean active;

    public static long lastTimestamp;
    public static long totalElapsed;
}
