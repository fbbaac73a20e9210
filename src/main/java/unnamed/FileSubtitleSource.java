/*
 * Serves a subtitle file on the local file system. Name, parent, size and existence come from the
 * java.io.File, and each openStream call opens a new FileInputStream that the caller must close.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileSubtitleSource extends SubtitleSource
{
    private final File file;

    public FileSubtitleSource(Uri uri, File file) {
        super(uri);
        this.file = file;
    }

    public FileSubtitleSource(Uri uri) {
        // Builds the File from the URI's path component, so this constructor only suits file-style
        // URIs.
        this(uri, new File(uri.getPath()));
    }

    @Override
    public final String getName() {
        return file.getName();
    }

    @Override
    public final String getParent() {
        return file.getParent();
    }

    @Override
    public final InputStream openStream() throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public final int getSize() {
        // File.length returns a long, which is narrowed to int here.
        return (int)file.length();
    }

    @Override
    public final boolean exists() {
        return file.exists();
    }

    @Override
    public final String toString() {
        return file.getPath();
    }
}
