/*
 * Provides an identifier kept in a "uuid" file under the app's files directory and cached in a
 * static field, with access serialized by the class lock.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

public final class DeviceUuid {

    private static String cachedUuid;

    /** Reads the id stored in the "uuid" file, or generates and stores a new one. */
    public static synchronized String getUuid(Context context) {
        if (cachedUuid != null) {
            return cachedUuid;
        }
        File uuidFile = new File(context.getFilesDir(), "uuid");
        FileReader reader = null;
        try {
            reader  = new FileReader(uuidFile);
            // An empty file makes readLine return null, which is returned and not cached, so the
            // next call reads the file again.
            cachedUuid = new BufferedReader(reader).readLine();
        } catch (Exception ignored) {
            FileWriter writer = null;
            // Any read failure, such as a missing file, produces a new id; if writing it fails,
            // the id lives only in the cache for this process, and a later process generates
            // another.
            cachedUuid = generateUuid();
            String uuid = cachedUuid;
            try {
                //noinspection ResultOfMethodCallIgnored
                uuidFile.getParentFile().mkdirs();
                writer = new FileWriter(uuidFile);
                writer.write(uuid);
            } catch (Exception ignored1) {
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception ignored1) {
                    }
                }
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored1) {
                }
            }
        }
        return cachedUuid;
    }

    public static String generateUuid() {
        // Appends three unpadded numbers from 0 to 999 to the 36-character UUID, so the result is
        // 39 to 45 characters long.
        return UUID.randomUUID() +
                String.valueOf(System.currentTimeMillis() % 1000) +
                String.valueOf(SystemClock.currentThreadTimeMillis() % 1000) +
                String.valueOf(SystemClock.elapsedRealtime() % 1000);
    }

}
