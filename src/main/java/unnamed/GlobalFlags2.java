/*
 * Process-wide mutable static flag and counter, shared with no synchronization.
 */
package unnamed;

public final class GlobalFlags2 {

    public static boolean enabled;

    public static int count;
}
