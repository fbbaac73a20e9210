/*
 * Keeps the uri and listener for subclasses. The name is the uri's file name, and getFlags returns
 * 0, so the 0x10000 flag is never set here.
 */
package unnamed;

import android.net.Uri;

/**
 * A parsed subtitle read from the file at uri.
 */
public abstract class SubtitleBase extends ParsedSubtitle {

    protected final Uri uri;
    protected final SubtitleListener listener;

    protected SubtitleBase(Uri uri, SubtitleListener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String getName() {
        return UriUtils.getFileName(uri);
    }

    @Override
    public int getFlags() {
        return 0;
    }
}
