/*
 * Draws a rounded rectangle with 6-pixel corner radii into the shadow bitmap, after RectF.inset
 * has shrunk the frame bounds. With a positive blur radius (15 by default), the paint gets a SOLID
 * blur mask, which keeps the shape filled and blurs outward. The bitmap must be mutable for the
 * Canvas to draw into it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class RoundRectBlurPainter extends AbstractBlurPainter {
    private float cornerRadiusX;
    private float cornerRadiusY;

    public RoundRectBlurPainter() {
        this.cornerRadiusX = 6.0f;
        this.cornerRadiusY = 6.0f;
    }

    @Override
    protected final void drawShape(Bitmap bitmap, ShadowSpec.BlurFrame blurFrame) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(1);
        paint.setDither(true);
        paint.setAntiAlias(true);
        if (this.blurRadius > 0.0f) {
            paint.setMaskFilter(new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.SOLID));
        }
        canvas.drawRoundRect(blurFrame.bounds, this.cornerRadiusX, this.cornerRadiusY, paint);
    }

    @Override
    protected final void applyInset(RectF rectF, float f, float f2) {
        rectF.inset(f, f2);
    }
}
