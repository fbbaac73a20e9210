package com.torvonex.media.directory;

import android.util.Log;

import com.torvonex.io.Files;
import com.torvonex.videoplayer.App;

import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A snapshot of the media directory that the list pages read: the index the worker built and the
 * storage roots holding its files. The worker persists it to the cache directory, and the first
 * snapshot of a run is read back from there.
 */
public final class ImmutableMediaDirectory {

    public final MediaDirectory.Index index;
    /** The storage roots, sorted. */
    public final Collection<String> paths;

    public ImmutableMediaDirectory(MediaDirectory directory, Set<String> roots) {
        index = directory.index;
        paths = new TreeSet<String>(roots);
    }

    /**
     * Reads the snapshot a previous run left in the cache directory under the given name; empty
     * when there is none or it can't be read.
     */
    public ImmutableMediaDirectory(String cacheName) {
        TreeMap<String, MediaFile> entries = new TreeMap<String, MediaFile>();
        TreeSet<String> roots = new TreeSet<String>();
        try (ObjectInputStream in = new ObjectInputStream(
                new FileInputStream(Files.join(App.context.getCacheDir().getPath(), cacheName)))) {
            for (Object root : (Object[]) in.readObject()) {
                roots.add((String) root);
            }
            for (Object entry : (Object[]) in.readObject()) {
                entries.put(((MediaFile) entry).path, (MediaFile) entry);
            }
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Log.d("MX.MediaDir.Immutable", "No cached directory: " + e);
            entries.clear();
            roots.clear();
        }
        index = new MediaDirectory.Index(entries);
        paths = roots;
    }

    public MediaFile[] list(String path, FileFilter filter, Comparator<MediaFile> order, List<MediaFile> out, int flags) {
        return index.list(path, flags, filter, order, out);
    }

    /**
     * Writes the roots and the entries in the form the file-name constructor reads.
     */
    public void serialize_native_(String path, Object[] paths, Object[] entries) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(paths);
            out.writeObject(entries);
        }
    }
}
