package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

/**
 * A transition run through the Transition2 that its subclass picks as impl; it is that impl's
 * handler. As in TransitionSetCompat, a handler's end capture is a Transition2's start capture.
 */
public abstract class Transition4 implements TransitionHandler {
    Transition2 impl;

    public abstract void captureStartValues2(TransitionData transitionData);

    public abstract void captureEndValues2(TransitionData transitionData);

    public abstract Animator createAnimator2(ViewGroup sceneRoot, TransitionData startValues, TransitionData endValues);

    @Override
    public void captureStartValues(TransitionData transitionData) {
        captureEndValues2(transitionData);
    }

    @Override
    public void captureEndValues(TransitionData transitionData) {
        captureStartValues2(transitionData);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionData startValues, TransitionData endValues) {
        return createAnimator2(sceneRoot, startValues, endValues);
    }
}
