package com.torvonex.media.directory;

import android.media.MediaMetadataRetriever;

import com.torvonex.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * A video file or a folder holding video files, as the media directory found it.
 */
public final class MediaFile implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String path;
    public final long length;
    public final long lastModified;
    private final boolean directory;

    public MediaFile(File file, boolean directory) {
        this.path = file.getPath();
        this.directory = directory;
        this.length = directory ? 0 : file.length();
        this.lastModified = file.lastModified();
    }

    public boolean isDirectory() {
        return directory;
    }

    public long size() {
        return length;
    }

    /**
     * The video's duration in ms as its container gives it; 0 when it can't be read.
     */
    public long duration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
            }
        }
    }

    public String name() {
        return Files.nameOf(path);
    }
}
