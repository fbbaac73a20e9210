package unnamed;

import android.content.Context;

import com.torvonex.videoplayer.App;

import java.io.File;

/**
 * App files: the download directory and its files, and the one download controller.
 */
public final class FileUtils {
    private static DownloadController downloadController;

    /** The controller over the download directory, made on first use. */
    public static synchronized DownloadController getDownloadController() {
        if (downloadController == null) {
            Context context = App.applicationContext;
            downloadController = new DownloadController(context, subDirectory(rootDirectory(), "download"));
        }
        return downloadController;
    }

    public static DownloadController getInstance() {
        return getDownloadController();
    }

    /** Delivers the listener's callbacks on the main thread. */
    public static DownloadController.DownloadListener wrapListener(DownloadController.DownloadListener listener) {
        return new MainThreadDownloadListener(listener);
    }

    public static File rootDirectory() {
        return App.applicationContext.getFilesDir();
    }

    /** The named directory under parent, created when missing. */
    public static File subDirectory(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    public static File getDirectory(File parent, String id) {
        return subDirectory(parent, id);
    }

    /** A URL's file in the directory, named after the URL's hash and keeping its extension. */
    public static File getDownloadFile(File dir, String url) {
        String path = android.net.Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return new File(dir, Md5Hex.md5Hex(url) + (dot < 0 ? "" : path.substring(dot)));
    }

    /** The file that a download writes until it is complete (see FileDownloadTask). */
    public static File getPartialFile(File dir, String url) {
        return new File(getDownloadFile(dir, url).getPath() + ".tmp");
    }

    public static boolean delete(File file) {
        return file.delete();
    }

    public static boolean deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }
}
