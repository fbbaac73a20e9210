package unnamed;

import android.os.SystemClock;

public final class ServerClock {
    public static long baseOffset;
    public static long bootElapsed;

    /**
     * Example: offset 1000, bootElapsed 200, elapsedRealtime 500 gives 1300. Changes to the device
     * clock do not affect it.
     */
    public static long currentTime() {
        return baseOffset + (SystemClock.elapsedRealtime() - bootElapsed);
    }
}
