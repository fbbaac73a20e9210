package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The shaped bitmap is what gets drawn; the unshaped thumbnail and presence flags travel with it.
 */
public final class ThumbDrawable extends BitmapDrawable {

    // original thumbnail before shaping
    public Bitmap thumb;

    // whether media has got thumbnail
    public final boolean hasThumb;
    // whether media has got duration
    public final boolean hasDuration;

    /**
     * Creates a drawable with a specified thumbnail.
     *
     * @param res    Resources
     * @param bitmap The thumbnail bitmap to draw.
     */
    public ThumbDrawable(
        Resources res, Bitmap bitmap, Bitmap thumb, boolean hasThumb, boolean hasDuration) {
        // thumb is stored as given and may be null when the media had no thumbnail.
        super(res, bitmap);
        this.thumb = thumb;
        this.hasThumb = hasThumb;
        this.hasDuration = hasDuration;
    }

    /**
     * Shows the presence of thumb and duration with simple character:
     *   'O' if present, else 'X'
     */
    @Override
    public String toString() {
        // For example, "... (thumb: O, duration: X)".
        return super.toString() +
            " (thumb: " + (hasThumb ? 'O' : 'X') +
            ", duration: " + (hasDuration ? 'O' : 'X') + ')';
    }
}
