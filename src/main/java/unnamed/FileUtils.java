package unnamed;

import com.torvonex.videoplayer.App;

import java.io.File;

/**
 * App files.
 */
public final class FileUtils {
    public static File rootDirectory() {
        return App.applicationContext.getFilesDir();
    }

    /** The named directory under parent, created when missing. */
    public static File subDirectory(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }
}
