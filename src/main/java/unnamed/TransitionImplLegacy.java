/*
 * Builds a composite transition for the path below API 19. The constructor passes the handler and
 * a Children instance to CompatTransition's captureValues. setOrdering and addTransition then
 * configure that same Children. Each added transition must be a CompatTransition, whose impl is
 * appended to the list.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.support.transition.TransitionSet;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * TransitionSetCompat's delegate below API 19: a CompatTransition over a set of the Transition3s
 * that the added CompatTransitions run.
 */
@TargetApi(14)
final class TransitionImplLegacy extends CompatTransition implements TransitionSetImpl {
    private final Children children = new Children();

    TransitionImplLegacy(TransitionHandler handler) {
        // The field initializer has already run, so children exists here. Later addTransition
        // calls grow this same instance.
        captureValues(handler, children);
    }

    @Override
    public final void setOrdering(int ordering) {
        // Any ordering other than ORDERING_SEQUENTIAL, including ORDERING_TOGETHER, leaves the
        // children playing together.
        children.sequential = ordering == TransitionSet.ORDERING_SEQUENTIAL;
    }

    @Override
    public final void addTransition(Transition2 transition) {
        // A transition of any other class throws ClassCastException here.
        children.transitions.add(((CompatTransition) transition).impl);
    }

    /**
     * Every child captures its values; the animator plays the children's animators together, or
     * one after another in the order they were added.
     */
    static final class Children extends Transition3 {
        final ArrayList<Transition3> transitions = new ArrayList<>();
        boolean sequential;

        @Override
        public final void captureStartValues(TransitionData values) {
            for (Transition3 transition : transitions) {
                transition.captureStartValues(values);
            }
        }

        @Override
        public final void captureEndValues(TransitionData values) {
            for (Transition3 transition : transitions) {
                transition.captureEndValues(values);
            }
        }

        @Override
        public final Animator createAnimator(ViewGroup sceneRoot, TransitionData startValues, TransitionData endValues) {
            ArrayList<Animator> animators = new ArrayList<>();
            for (Transition3 transition : transitions) {
                // A child that returns null is skipped, such as a fade with no visibility change.
                // With three children where one returns null, the set holds two animators.
                Animator animator = transition.createAnimator(sceneRoot, startValues, endValues);
                if (animator != null) {
                    animators.add(animator);
                }
            }
            if (animators.isEmpty()) {
                // When no child animates, this returns null rather than an empty AnimatorSet.
                return null;
            }
            AnimatorSet set = new AnimatorSet();
            if (sequential) {
                set.playSequentially(animators);
            } else {
                set.playTogether(animators);
            }
            return set;
        }
    }
}
