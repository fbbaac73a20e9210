/*
 * Records view values before and after a scene change, then builds the Animator that runs between
 * the two records.
 */
package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

interface TransitionHandler {
    void captureStartValues(TransitionData transitionData);

    Animator createAnimator(ViewGroup sceneRoot, TransitionData startValues, TransitionData endValues);

    void captureEndValues(TransitionData transitionData);
}
