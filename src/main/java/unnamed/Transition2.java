/*
 * Abstract transition contract. Subclasses set an interpolator and reversal fluently, capture
 * start and end values into TransitionData, and build an Animator for a scene root from those two
 * captures. The package-private constructor keeps subclasses in this package.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.ViewGroup;

public abstract class Transition2
{
    Transition2()
    {
    }

    public abstract Transition2 setInterpolator(TimeInterpolator interpolator);

    public abstract Transition2 reverse();

    public abstract void captureValues(TransitionHandler handler, Object value);

    public abstract void captureStartValues2(TransitionData data);

    public abstract void captureEndValues2(TransitionData data);

    public abstract Animator createAnimator2(ViewGroup sceneRoot, TransitionData startValues, TransitionData endValues);
}
