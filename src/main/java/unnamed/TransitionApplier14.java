/*
 * Begins a scene transition on sceneRoot with the CompatTransition's impl, or with null when no
 * transition is given.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.ViewGroup;

@TargetApi(14)
final class TransitionApplier14 extends ItemFactory {
    @Override
    public final void createView(ViewGroup sceneRoot, Transition2 transition) {
        SceneTransitionManager.beginTransition(sceneRoot, transition == null ? null : ((CompatTransition) transition).impl);
    }
}
