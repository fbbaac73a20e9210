/*
 * Wraps a set of transitions behind a delegate chosen once by SDK level: a legacy implementation
 * below 19, a modern one from 19. setOrdering and addTransition cast the delegate to
 * TransitionSetImpl and return this for chaining, and addTransition passes on the child's own
 * delegate. The capture and createAnimator overrides forward to the delegate's methods ending in
 * 2.
 */
package unnamed;

import android.animation.Animator;
import android.os.Build;
import android.view.ViewGroup;

public class TransitionSetCompat extends TransitionBase {

    public TransitionSetCompat() {
        super(true);
        if (Build.VERSION.SDK_INT < 19) {
            this.delegate = new TransitionImplLegacy(this);
        } else {
            this.delegate = new TransitionImplModern(this);
        }
    }

    public final TransitionSetCompat setOrdering(int ordering) {
        ((TransitionSetImpl) this.delegate).setOrdering(ordering);
        return this;
    }

    public final TransitionSetCompat addTransition(TransitionBase transition) {
        ((TransitionSetImpl) this.delegate).addTransition(transition.delegate);
        return this;
    }

    @Override
    public final void captureEndValues(TransitionData transitionValues) {
        this.delegate.captureStartValues2(transitionValues);
    }

    @Override
    public final void captureStartValues(TransitionData transitionValues) {
        this.delegate.captureEndValues2(transitionValues);
    }

    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionData startValues, TransitionData endValues) {
        return this.delegate.createAnimator2(sceneRoot, startValues, endValues);
    }
}
