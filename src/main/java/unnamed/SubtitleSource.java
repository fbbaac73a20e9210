/*
 * Ties a source to one uri at construction. Subclasses supply its name, parent, size, existence
 * check and the stream from openStream, which may throw IOException.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where a subtitle file's bytes come from.
 */
public abstract class SubtitleSource {

    protected final Uri uri;

    protected SubtitleSource(Uri uri) {
        this.uri = uri;
    }

    public abstract String getName();

    public abstract String getParent();

    public abstract InputStream openStream() throws IOException;

    public abstract int getSize();

    public abstract boolean exists();
}
