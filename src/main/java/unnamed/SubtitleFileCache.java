/*
 * Process-wide, reference-counted cache of the subtitle files found in the user's subtitle folder.
 * acquire creates the single instance on demand, and the constructor registers it for preference
 * changes. loadSubtitleFiles lists the folder once and keeps the list until the subtitle_folder
 * preference changes, which clears it.
 */
package unnamed;

import android.util.Log;

import com.torvonex.media.MediaExtensions;
import com.torvonex.media.directory.MediaFile;
import com.torvonex.videoplayer.App;

import java.util.LinkedList;
import java.util.List;

public final class SubtitleFileCache implements PreferenceStore.OnChangeListener {
    public int refCount;
    public List<MediaFile> subtitleFiles;

    public static SubtitleFileCache instance;

    /**
     * With create false and no instance yet, returns null and counts nothing; otherwise each call
     * adds one to refCount.
     */
    public static SubtitleFileCache acquire(boolean create) {
        if (instance == null) {
            if (! create) {
                return null;
            }
            instance = new SubtitleFileCache();
        }
        ++ instance.refCount;
        return instance;
    }

    SubtitleFileCache() {
        App.preferenceStore.registerOnChangeListener(this);
    }

    public void release() {
        -- refCount;
    }

    public List<MediaFile> loadSubtitleFiles() {
        if (subtitleFiles != null) {
            return subtitleFiles;
        }
        // Returns null without caching when no folder is set, so a later call tries again.
        if (AppSettings.subtitleFolder == null) {
            return null;
        }
        MediaExtensions extensions = MediaExtensions.create();
        try {
            List<MediaFile> files = new LinkedList<>();
            extensions.listSubtitleFiles(AppSettings.subtitleFolder.getPath(), files);
            subtitleFiles = files;
        } finally {
            extensions.close();
        }
        return subtitleFiles;
    }

    @Override
    public void onPreferenceChanged(PreferenceStore prefs, String key) {
        switch (key) {
        case "subtitle_folder":
            Log.d("MX.SubtitleDirectory", "Clear cached subtitle file list from user subtitle directory as directory changed.");
            subtitleFiles = null;
            break;
        }
    }
}
