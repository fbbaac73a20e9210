package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.ViewGroup;

/**
 * A transition of the pre-KitKat port, run by CompatTransition: it captures start and end values
 * into TransitionData and builds the animator between them.
 */
abstract class Transition3 {
    long duration = -1;
    TimeInterpolator interpolator;

    public abstract void captureStartValues(TransitionData values);

    public abstract void captureEndValues(TransitionData values);

    public abstract Animator createAnimator(ViewGroup sceneRoot, TransitionData startValues, TransitionData endValues);

    public Transition3 setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Transition3 setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + ": dur(" + duration + ") interp(" + interpolator + ")";
    }
}
