/*
 * Serves subtitle data held in memory as a byte array, under a display name and the URI it came
 * from. Streams are fresh ByteArrayInputStreams over the same array, so each caller reads from the
 * start.
 */
package unnamed;

import android.net.Uri;

import com.torvonex.io.Files;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class ByteArraySubtitleSource extends SubtitleSource
{
    private final String name;
    private final byte[] bytes;

    public ByteArraySubtitleSource(Uri uri, String name, byte[] bytes) {
        super(uri);
        this.name = name;
        this.bytes = bytes;
    }

    @Override
    public final String getParent() {
        // When the given name equals the URI's file name, the parent is the URI string with its
        // last segment removed by Files.parentOf. Otherwise, or if that yields null, the whole URI
        // string serves as the parent.
        if (name.equalsIgnoreCase(UriUtils.getFileName(uri))) {
            String path = uri.toString();
            if (path != null) {
                path = Files.parentOf(path);
                if (path != null)
                    return path;
            }
        }
        return uri.toString();
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final InputStream openStream() {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public final int getSize() {
        return bytes.length;
    }

    /**
     * The data is already in memory, so the source reports that it exists whatever the URI points
     * to.
     */
    @Override
    public final boolean exists() {
        return true;
    }
}
