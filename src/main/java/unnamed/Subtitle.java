package unnamed;

import android.net.Uri;

/**
 * A subtitle the player shows: a cursor over its timed content, in milliseconds.
 */
public interface Subtitle {

    Uri getUri();

    /** The file name shown for it. */
    String getName();

    /** 0x10000: its name is shown without its folder even when another has the same name. */
    int getFlags();

    String getFormatName();

    /**
     * Moves to the content shown at position.
     *
     * @return whether the content to show may have changed.
     */
    boolean seek(int position);

    /** Moves to the previous line; returns its time, or -1 when there is none. */
    int previous();

    /** Moves to the next line; returns its time, or -1 when there is none. */
    int next();

    /** What shows now: a CharSequence, or null for nothing. */
    Object getContent(int flags);
}
