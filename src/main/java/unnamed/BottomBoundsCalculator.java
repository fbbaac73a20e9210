/*
 * Puts the shadow directly below its target with zero vertical and horizontal offsets. The bottom
 * offset is f plus the rect height plus padding; for example, 10 + 40 + 8 = 58.
 */
package unnamed;

import android.graphics.RectF;

public final class BottomBoundsCalculator extends AbstractBoundsCalculator {
    public BottomBoundsCalculator() {
    }

    public BottomBoundsCalculator(byte marker) {
        super((byte) 0);
    }

    @Override
    public final void onComputeBounds(float f, RectF rectF, ShadowSpec.ShadowOffsets shadowOffsets) {
        shadowOffsets.verticalOffset = 0.0f;
        shadowOffsets.horizontalOffset = 0.0f;
        shadowOffsets.bottomOffset = (f + rectF.height()) + this.padding;
    }
}
