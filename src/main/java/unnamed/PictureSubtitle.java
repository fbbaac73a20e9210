/*
 * Tracks a cursor over picture cues: seek places it on the last cue begun at a position and notes
 * whether that cue is still showing, previous and next step it, and getContent turns the cursor's
 * picture, decoded by the subclass, into a one-character image span cached per index.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;

import java.io.IOException;

/**
 * A subtitle of pictures (VobSub, PGS), each shown over [begin, end) in milliseconds, sorted by
 * begin. The picture shown is decoded when it is asked for, and comes as an image in the text.
 */
public abstract class PictureSubtitle extends SubtitleBase {

    private final int[] begins;
    private final int[] ends;
    /** The last picture begun at the position, -1 before the first. */
    private int cursor = -1;
    private boolean showing;
    private int decodedIndex = -1;
    private CharSequence decoded;

    protected PictureSubtitle(Uri uri, SubtitleListener listener, int[] begins, int[] ends) {
        super(uri, listener);
        this.begins = begins;
        this.ends = ends;
    }

    protected abstract Bitmap decode(int index) throws IOException;

    @Override
    public final boolean seek(int position) {
        int i = begins.length - 1;
        // Scanning down from the last begin finds the cue; with begins 0, 2000, 5000 and position
        // 3000, i stops at 1, shown only if 3000 is before ends[1].
        while (i >= 0 && begins[i] > position)
            --i;
        boolean show = i >= 0 && position < ends[i];
        // True only when the cue or its visibility changed.
        boolean moved = i != cursor || show != showing;
        cursor = i;
        showing = show;
        return moved;
    }

    @Override
    public final int previous() {
        if (cursor <= 0)
            return -1;
        showing = true;
        return begins[--cursor];
    }

    @Override
    public final int next() {
        if (cursor + 1 >= begins.length)
            return -1;
        showing = true;
        return begins[++cursor];
    }

    @Override
    public final Object getContent(int flags) {
        if (!showing)
            return null;
        if (decodedIndex != cursor) {
            // Set before decoding, so a cue that fails is not retried and yields null until the
            // cursor moves.
            decodedIndex = cursor;
            decoded = null;
            try {
                Bitmap bitmap = decode(cursor);
                // The object replacement character is the one char the image span covers.
                SpannableString s = new SpannableString("\uFFFC");
                BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                s.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                decoded = s;
            } catch (IOException | RuntimeException e) {
                Log.w("MX.Subtitle", "", e);
            }
        }
        return decoded;
    }
}
