/*
 * Base for shadow offset providers: the final computeBounds only forwards to onComputeBounds,
 * where subclasses fill in the ShadowOffsets. The byte constructor sets padding to 8, and the
 * no-argument one leaves it at 0.
 */
package unnamed;

import android.graphics.RectF;

public abstract class AbstractBoundsCalculator implements ShadowSpec.ShadowOffsetProvider {
    protected float padding;

    public AbstractBoundsCalculator() {
    }

    // Applies the default padding.
    public AbstractBoundsCalculator(byte marker) {
        this.padding = 8.0f;
    }

    @Override
    public final void computeBounds(float f, RectF rectF, ShadowSpec.ShadowOffsets shadowOffsets) {
        onComputeBounds(f, rectF, shadowOffsets);
    }

    public abstract void onComputeBounds(float f, RectF rectF, ShadowSpec.ShadowOffsets shadowOffsets);
}
