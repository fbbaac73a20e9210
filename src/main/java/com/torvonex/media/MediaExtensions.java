package com.torvonex.media;

import com.torvonex.io.Files;
import com.torvonex.media.directory.MediaFile;

import java.io.File;
import java.util.List;

import unnamed.FileCallback;
import unnamed.SubtitleFactory;

/**
 * The file kinds the player knows by their extensions.
 */
public final class MediaExtensions {

    public static MediaExtensions create() {
        return new MediaExtensions();
    }

    /**
     * Adds each file directly in dir whose extension is a subtitle's.
     */
    public void listSubtitleFiles(String dir, final List<MediaFile> out) {
        Files.forEachFile(dir, new FileCallback() {
            @Override
            public void onFile(String dir, String fileName) {
                if (SubtitleFactory.isSubtitleFileName(fileName))
                    out.add(new MediaFile(new File(dir, fileName), false));
            }
        });
    }

    /**
     * The extensions are held in code, so nothing is left open.
     */
    public void close() {
    }
}
