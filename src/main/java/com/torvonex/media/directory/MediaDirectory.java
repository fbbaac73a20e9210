package com.torvonex.media.directory;

import com.torvonex.io.Files;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeMap;

import unnamed.Prefs;

/**
 * The media directory the worker thread keeps: an index of the video files under the enabled scan
 * roots (Prefs.scanRoots) and of the folders holding them, built by a scan when first listed.
 */
public final class MediaDirectory {

    /** list flags: video files, folders, and entries at any depth below the path. */
    public static final int FILES = 1;
    public static final int DIRECTORIES = 16;
    public static final int RECURSIVE = 32;

    static final Set<String> VIDEO_EXTENSIONS = new HashSet<String>(Arrays.asList(
            "3gp", "avi", "flv", "m2ts", "m4v", "mkv", "mov", "mp4", "mpeg", "mpg", "ts", "webm", "wmv"));

    /** Null until the next list call scans. */
    public Index index;

    public MediaFile[] list(String path, int flags, FileFilter filter, Comparator<MediaFile> order, List<MediaFile> out) {
        if (index == null) {
            index = new Index(new TreeMap<String, MediaFile>());
            for (Map.Entry<String, Boolean> root : Prefs.scanRoots().entrySet()) {
                if (root.getValue()) {
                    index.scan(new File(root.getKey()));
                }
            }
        }
        return index.list(path, flags, filter, order, out);
    }

    /**
     * Adds every folder directly below parent that holds one of the paths as a root.
     *
     * @return whether any was added.
     */
    public boolean collectRoots(String parent, NavigableSet<String> paths, Set<String> roots) {
        File[] children = new File(parent).listFiles();
        boolean found = false;
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && addRoot(child.getPath(), paths, roots)) {
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * Adds path as a root when one of the paths lies below it.
     */
    public static boolean addRoot(String path, NavigableSet<String> paths, Set<String> roots) {
        String prefix = Files.join(path, "");
        String next = paths.ceiling(prefix);
        if (next != null && next.startsWith(prefix)) {
            roots.add(path);
            return true;
        }
        return false;
    }

    /**
     * Video files and their folders by path.
     */
    public static final class Index {
        public final TreeMap<String, MediaFile> entries;

        Index(TreeMap<String, MediaFile> entries) {
            this.entries = entries;
        }

        void scan(File dir) {
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                String name = child.getName();
                if (name.startsWith(".")) {
                    continue;
                }
                if (child.isDirectory()) {
                    scan(child);
                } else if (VIDEO_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase())) {
                    entries.put(child.getPath(), new MediaFile(child, false));
                    if (!entries.containsKey(dir.getPath())) {
                        entries.put(dir.getPath(), new MediaFile(dir, true));
                    }
                }
            }
        }

        /**
         * Entries below path ("/" for all) that the flags select; unless an order is given, each
         * folder comes right before its own files.
         */
        MediaFile[] list(String path, int flags, FileFilter filter, Comparator<MediaFile> order, List<MediaFile> out) {
            List<MediaFile> result = new ArrayList<MediaFile>();
            String prefix = Files.join(path, "");
            for (MediaFile file : entries.values()) {
                if (!file.path.startsWith(prefix)
                        || ((flags & RECURSIVE) == 0 && !path.equals(Files.parentOf(file.path)))
                        || (flags & (file.isDirectory() ? DIRECTORIES : FILES)) == 0
                        || (filter != null && !filter.accept(new File(file.path)))) {
                    continue;
                }
                result.add(file);
            }
            Collections.sort(result, order != null ? order : GROUPED);
            if (out != null) {
                out.addAll(result);
            }
            return result.toArray(new MediaFile[result.size()]);
        }
    }

    static final Comparator<MediaFile> GROUPED = new Comparator<MediaFile>() {
        @Override
        public int compare(MediaFile a, MediaFile b) {
            int c = folderOf(a).compareTo(folderOf(b));
            if (c == 0 && a.isDirectory() != b.isDirectory()) {
                return a.isDirectory() ? -1 : 1;
            }
            return c != 0 ? c : a.path.compareTo(b.path);
        }

        private String folderOf(MediaFile file) {
            return file.isDirectory() ? file.path : Files.parentOf(file.path);
        }
    };
}
