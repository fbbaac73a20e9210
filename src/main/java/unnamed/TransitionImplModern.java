package unnamed;

import android.annotation.TargetApi;
import android.transition.TransitionSet;

/**
 * TransitionSetCompat's delegate from API 19: an android.transition.TransitionSet of the
 * transitions that the added TransitionWrappers wrap.
 */
@TargetApi(19)
final class TransitionImplModern extends TransitionWrapper implements TransitionSetImpl {
    private final TransitionSet set = new TransitionSet();

    TransitionImplModern(TransitionHandler handler) {
        captureValues(handler, set);
    }

    @Override
    public final void setOrdering(int ordering) {
        set.setOrdering(ordering);
    }

    @Override
    public final void addTransition(Transition2 transition) {
        set.addTransition(((TransitionWrapper) transition).transition);
    }
}
