package unnamed;

import android.annotation.TargetApi;
import android.transition.TransitionManager;
import android.view.ViewGroup;

@TargetApi(19)
final class TransitionApplier19 extends ItemFactory {
    @Override
    public final void createView(ViewGroup sceneRoot, Transition2 transition) {
        // A null transition passes through as null, so the platform's default runs. Any other
        // transition must be a TransitionWrapper.
        TransitionManager.beginDelayedTransition(sceneRoot, transition == null ? null : ((TransitionWrapper) transition).transition);
    }
}
