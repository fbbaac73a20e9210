/*
 * Keeps cached files in one directory and evicts the least recently accessed ones once their total
 * size reaches a limit. Access times and sizes are journaled in SharedPreferences named after the
 * directory. The first getFilePath or commit loads that journal, keeps only files whose size still
 * matches their entry, and deletes the rest. Writers get a name ending in .tmp.<millis> from
 * getTempPath, write there, then commit, which renames the file to its final name, records it and
 * trims. getFilePath and commit are synchronized; getTempPath is not and only touches the
 * directory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public final class LruDiskCache implements DiskCache {
    private final Context context;
    private final File directory;
    private final double sizeRatio;
    /**
     * Stays -1 until the first successful commit computes it from free storage.
     */
    private volatile long maxSize = -1;
    private long currentSize;
    private int hitCount;
    private boolean initialized;
    private SharedPreferences prefs;
    /**
     * Keyed by file name in the directory, which is also each entry's key.
     */
    private Map<String, Entry> entries = new HashMap<>();

    /**
     * One journaled file: its name, its last access in epoch milliseconds, and its size in bytes
     * when recorded.
     */
    static final class Entry {
        String key;
        long lastAccess;
        long size;

        public Entry(String key, long lastAccess, long size) {
            this.key = key;
            this.lastAccess = lastAccess;
            this.size = size;
        }
    }

    public LruDiskCache(Context context, File directory, double sizeRatio) {
        this.context = context;
        this.directory = directory;
        this.sizeRatio = sizeRatio;
    }

    @Override
    public final synchronized String getFilePath(String key) {
        String result = null;
        // initialize sets the flag before loading, so it runs at most once, and a failure while
        // loading is reported but never retried.
        if (!initialized) {
            initialize();
        }
        File file = new File(directory, key);
        // A miss returns null. A hit refreshes the access time and rewrites the whole journal, so
        // every hit also costs a preferences write.
        if (file.exists() && file.isFile()) {
            hitCount++;
            touch(file);
            result = file.getAbsolutePath();
        }

        return result;
    }

    @Override
    public final synchronized void commit(String tempPath) {
        int tmpIndex;
        String targetName;
        File srcFile;
        File dstFile;
        long freeSpace;
        StatFs statFs;
        long blockSize;
        long availBlocks;
        if (!initialized) {
            initialize();
        }
        // The final name is everything before the last .tmp., so /dir/abc.tmp.123 commits to
        // /dir/abc. A path without the marker is ignored.
        tmpIndex = tempPath.lastIndexOf(".tmp.");
        if (tmpIndex != -1) {
            targetName = tempPath.substring(0, tmpIndex);
            srcFile = new File(tempPath);
            dstFile = new File(targetName);
            // An existing file under the final name is first taken out of the size total and the
            // index, so its bytes are not counted twice.
            if (dstFile.exists()) {
                currentSize -= dstFile.length();
                entries.remove(dstFile.getName());
                dstFile.delete();
            }
            // If the rename fails, the temp file is deleted and nothing is recorded.
            if (srcFile.renameTo(dstFile)) {
                touch(dstFile);
                currentSize += dstFile.length();
                // The limit is a fraction of the free external storage, computed once.
                if (maxSize < 0) {
                    statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    // The long-returning getters exist from API 18 onward. Older devices use the
                    // int getters, widened to long before multiplying, so the product does not
                    // overflow an int.
                    if (Build.VERSION.SDK_INT >= 18) {
                        blockSize = statFs.getBlockSizeLong();
                        availBlocks = statFs.getAvailableBlocksLong();
                        freeSpace = blockSize * availBlocks;
                    } else {
                        blockSize = (long) statFs.getBlockSize();
                        availBlocks = (long) statFs.getAvailableBlocks();
                        freeSpace = blockSize * availBlocks;
                    }
                    // Example: 8192-byte blocks times 1,000,000 free blocks is 8,192,000,000
                    // bytes, and a ratio of 0.1 sets the limit to 819,200,000 bytes.
                    maxSize = (long) (freeSpace * sizeRatio);
                }
                // Reaching the limit exactly also trims.
                if (currentSize >= maxSize) {
                    trimToSize();
                }
            } else {
                srcFile.delete();
            }
        }
    }

    @Override
    public final String getTempPath(String path) {
        // The directory is created on demand. The millisecond suffix keeps temp names for the same
        // key apart unless two are requested in the same millisecond.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new File(directory, path + ".tmp." + System.currentTimeMillis()).getAbsolutePath();
    }

    private static boolean isJournal(File file) {
        // Files whose names start with journal are never deleted by initialize or by trimming.
        return file.getName().startsWith("journal");
    }

    private void initialize() {
        if (!initialized) {
            initialized = true;
            try {
                File directory = this.directory;
                // loadEntries also opens prefs, which every later touch writes the journal to.
                HashMap<String, Entry> journalEntries = loadEntries();
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile()) {
                            if (!isJournal(file)) {
                                Entry journalEntry = journalEntries.get(file.getName());
                                // Files with no journal entry, or whose size no longer matches it,
                                // are deleted. Temp files are never journaled, so any left over
                                // from unfinished writes go too.
                                if (journalEntry == null) {
                                    file.delete();
                                } else if (journalEntry.size == file.length()) {
                                    currentSize += file.length();
                                    // Journal entries whose file is gone are not copied, so the
                                    // next journal write forgets them.
                                    entries.put(journalEntry.key, journalEntry);
                                } else {
                                    file.delete();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    private void touch(File file) {
        Entry entry = entries.get(file.getName());
        if (entry == null) {
            // A file seen for the first time gets an entry built from its on-disk timestamp and
            // length.
            entry = new Entry(file.getName(), file.lastModified(), file.length());
            entries.put(entry.key, entry);
        }

        entry.lastAccess = System.currentTimeMillis();
        // The file's modification time is kept equal to the recorded access time.
        file.setLastModified(entry.lastAccess);

        try {
            long startTime;
            if (initialized) {
                startTime = System.currentTimeMillis();
                // Each touch clears the journal and rewrites it from all entries, applied
                // asynchronously.
                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                Collection<Entry> values = entries.values();
                for (Entry value : values) {
                    editor.putString(value.key, value.key + " " + value.lastAccess + " " + value.size);
                }
                editor.apply();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    // Deletes least recently used files until the cache is back under its limit.
    private void trimToSize() {
        // Sorted oldest access first. The journal is not rewritten here, so removed entries remain
        // in preferences until the next touch; initialize would drop them anyway, because their
        // files are gone.
        ArrayList<Entry> tempEntries = new ArrayList<>(entries.values());
        Collections.sort(tempEntries, new Comparator() {
            @Override
            public final int compare(Object lhs, Object rhs) {
                Entry leftEntry = (Entry) lhs;
                Entry rightEntry = (Entry) rhs;
                return Long.compare(leftEntry.lastAccess, rightEntry.lastAccess);
            }
        });
        LinkedList<String> keys = new LinkedList<>();
        for (Entry entry : tempEntries) {
            File file = new File(directory, entry.key);
            // Journal and temp-named entries are skipped and never deleted.
            if (isJournal(file) || file.getName().contains(".tmp.")) {
                continue;
            }
            long size = file.length();
            // Only a successful delete lowers the size and marks the entry for removal. The limit
            // is checked after each file: a 100 MB limit with 120 MB stored stops once more than
            // 20 MB of the oldest files are gone.
            if (file.delete()) {
                currentSize -= size;
                keys.add(entry.key);
            }
            if (currentSize < maxSize) {
                break;
            }
        }
        if (keys.size() > 0) {
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                entries.remove(it.next());
            }
        }
    }


    // Each stored value has the form "key lastAccess size".
    private HashMap<String, Entry> loadEntries() {
        // The name is disk_lru_ plus the directory's name, so two caches in directories with the
        // same name share one journal.
        prefs = context.getSharedPreferences("disk_lru_" + directory.getName(), 0);
        Map<String, ?> map = prefs.getAll();
        HashMap<String, Entry> hashMap = new HashMap<>();
        for (Object obj : map.values()) {
            Entry entry = null;
            try {
                String data = (String) obj;
                // 32 is the space character: the first space ends the key, and the second
                // separates the access time from the size.
                int index = data.indexOf(32);
                if (index != -1) {
                    String key = data.substring(0, index);
                    data = data.substring(index + 1);
                    index = data.indexOf(32);
                    if (index != -1) {
                        entry = new Entry(key, Long.parseLong(data.substring(0, index)), Long.parseLong(data.substring(index + 1)));
                    }
                }
                // A value with fewer than two spaces leaves entry null. The resulting
                // NullPointerException is caught and reported just like a bad number, so that
                // record is skipped.
                hashMap.put(entry.key, entry);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return hashMap;
    }

}
