package com.torvonex.io;

import android.net.Uri;

import java.io.File;
import java.io.FilenameFilter;

import unnamed.FileCallback;

/**
 * Path helpers on plain string paths.
 */
public final class Files {

    public static boolean isDirectory(String path) {
        return new File(path).isDirectory();
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }

    /**
     * Creates the folder and its missing parents; true when it exists afterwards.
     */
    public static boolean mkdirs(String dir) {
        File file = new File(dir);
        return file.mkdirs() || file.isDirectory();
    }

    public static String join(String dir, String name) {
        return dir.endsWith(File.separator) ? dir + name : dir + File.separatorChar + name;
    }

    /**
     * The part before the last separator, "/" for a top-level entry, null when there is none.
     */
    public static String parentOf(String path) {
        int sep = path.lastIndexOf(File.separatorChar);
        if (sep < 0) {
            return null;
        }
        return sep == 0 ? File.separator : path.substring(0, sep);
    }

    public static String nameOf(String path) {
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * Whether the uri names a file on this device (a file uri, or a bare path).
     */
    public static boolean isLocal(Uri uri) {
        String scheme = uri.getScheme();
        return scheme == null || "file".equals(scheme);
    }

    /**
     * Reports each file (not folder) directly in dir; nothing when dir can't be listed.
     */
    public static void forEachFile(String dir, FileCallback callback) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile())
                    callback.onFile(dir, file.getName());
            }
        }
    }

    /**
     * The first entry of the folder that the filter accepts; null when there is none.
     */
    public static File findFile(File dir, FilenameFilter filter) {
        File[] files = dir.listFiles(filter);
        return files == null || files.length == 0 ? null : files[0];
    }
}
