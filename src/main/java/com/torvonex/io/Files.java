package com.torvonex.io;

import java.io.File;

/**
 * Path helpers on plain string paths.
 */
public final class Files {

    public static boolean isDirectory(String path) {
        return new File(path).isDirectory();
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
}
