/*
 * Estimates server time as the last synced server time plus the elapsed-realtime ticks since then,
 * so device clock changes do not affect it.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Date;

public final class ServerClock {
    public static long baseOffset;
    public static long bootElapsed;

    public static long currentTime() {
        // E.g. synced at server 1000 ms with elapsed 5000; at elapsed 7000 this returns 3000.
        // Before any sync it returns elapsedRealtime itself.
        return baseOffset + (SystemClock.elapsedRealtime() - bootElapsed);
    }

    /** Takes the server's time of an answer (none: no change). */
    public static void sync(Date serverTime) {
        if (serverTime != null) {
            bootElapsed = SystemClock.elapsedRealtime();
            baseOffset = serverTime.getTime();
        }
    }
}
