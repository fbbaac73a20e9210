package unnamed;

import android.animation.TypeEvaluator;
import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;

/**
 * Simple class to interpolate between two rectangle
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
final class RectEvaluator implements TypeEvaluator {

    private Rect reuseRect;

    /**
     * Each edge moves linearly: a left going from 0 to 100 at fraction 0.5 becomes 50.
     */
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect startRect = (Rect) startValue;
        Rect endRect = (Rect) endValue;

        // get the start and end values for both the points in the rectangle.
        int startLeft = startRect.left;
        int endLeft = endRect.left;
        // The int cast truncates toward zero, so 0 to 3 at 0.5 gives 1, not 2. A fraction above 1
        // carries the edge past its end value.
        int newLeft = startLeft + (int)((endLeft - startLeft) * fraction);

        int startTop = startRect.top;
        int endTop = endRect.top;
        int newTop = startTop + (int)((endTop - startTop) * fraction);

        int startRight = startRect.right;
        int endRight = endRect.right;
        int newRight = startRight + (int)((endRight - startRight) * fraction);

        int startBottom = startRect.bottom;
        int endBottom = endRect.bottom;
        int newBottom = startBottom + (int)((endBottom - startBottom) * fraction);

        // without a Rect to reuse, create a new instance, else change its value.
        if (reuseRect == null) {
            return new Rect(newLeft, newTop, newRight, newBottom);
        }
        else {
            reuseRect.set(newLeft, newTop, newRight, newBottom);
            return reuseRect;
        }
    }

    public RectEvaluator() {}
}
