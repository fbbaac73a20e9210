package com.torvonex.media.directory;

import com.torvonex.io.Files;

import java.io.File;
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

    public String name() {
        return Files.nameOf(path);
    }
}
