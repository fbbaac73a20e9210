/*
 * Chooses one of two transition implementations when built, based on the platform level, and
 * forwards the capture-start, capture-end and animator-creation calls to it, so callers use one
 * transition on every device.
 */
package unnamed;

import android.animation.Animator;
import android.os.Build;
import android.view.ViewGroup;

public final class AdaptiveTransition extends Transition4 {
    public AdaptiveTransition(int i) {
        // From API level 19 the FadeTransition2 delegate is used, below that LegacyFragmentCompat;
        // in both branches only a positive argument is passed on.
        if (Build.VERSION.SDK_INT >= 19) {
            if (i > 0) {
                this.impl = new FadeTransition2(this, i);
            } else {
                this.impl = new FadeTransition2(this);
            }
        } else if (i > 0) {
            this.impl = new LegacyFragmentCompat(this, i);
        } else {
            this.impl = new LegacyFragmentCompat(this);
        }
    }

    public AdaptiveTransition() {
        // -1 is not positive, so the no-argument constructor picks each delegate's argument-free
        // constructor.
        this(-1);
    }

    @Override
    public final void captureStartValues2(TransitionData transitionData) {
        this.impl.captureStartValues2(transitionData);
    }

    @Override
    public final void captureEndValues2(TransitionData transitionData) {
        this.impl.captureEndValues2(transitionData);
    }

    @Override
    public final Animator createAnimator2(ViewGroup viewGroup, TransitionData transitionData, TransitionData transitionData2) {
        return this.impl.createAnimator2(viewGroup, transitionData, transitionData2);
    }
}
