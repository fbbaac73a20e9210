/*
 * Draws a rectangular stroke onto a mutable ARGB_8888 copy of each loaded bitmap and gives that
 * copy to the image view, so the loaded bitmap itself is not drawn on.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the loaded image with a stroke of the given colour and width (px) drawn around its edge.
 */
public final class BorderTransformation implements BitmapDisplayer {

    private final int color;

    private final float width;

    public BorderTransformation() {
        // The default frame is a 1 px stroke in a light grey.
        this(Color.parseColor("#CCCCCC"), 1.0f);
    }

    public BorderTransformation(Integer color, float width) {
        this.color = color;
        this.width = width;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        Bitmap framed = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        // A stroke is centred on its path, so the rectangle is inset by half the width: with width
        // 4 it runs from 2 to size minus 2, and the whole stroke stays inside the bitmap instead
        // of half being clipped.
        float inset = width / 2;
        new Canvas(framed).drawRect(inset, inset, framed.getWidth() - inset, framed.getHeight() - inset, paint);
        imageAware.setImageBitmap(framed);
    }
}
