/*
 * Base for shadow painters: drawShadow first shrinks the frame's bounds by insetX and insetY
 * through applyInset, then hands the bitmap and frame to drawShape, so the inset always comes
 * before any drawing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

public abstract class AbstractBlurPainter implements ShadowSpec.BlurPainter {
    protected float insetX;
    protected float insetY;
    protected float blurRadius;

    public AbstractBlurPainter() {
        this.blurRadius = 15.0f;
    }

    @Override
    public final void drawShadow(Bitmap bitmap, ShadowSpec.BlurFrame blurFrame) {
        applyInset(blurFrame.bounds, this.insetX, this.insetY);
        drawShape(bitmap, blurFrame);
    }

    protected abstract void applyInset(RectF rectF, float f, float f2);

    protected abstract void drawShape(Bitmap bitmap, ShadowSpec.BlurFrame blurFrame);
}
