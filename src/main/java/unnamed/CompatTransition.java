/*
 * Adapts a TransitionHandler to the Transition2 API by delegating to a Transition3 chosen in
 * captureValues. That is either a supplied Transition3 or a CallbackAdapter that sends the capture
 * and animator calls back to the handler. captureValues has to run before any other method, since
 * every other method dereferences impl.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.view.ViewGroup;

@TargetApi(14)
class CompatTransition extends Transition2 {
    Transition3 impl;
    TransitionHandler host;

    /**
     * Forwards each Transition3 callback straight to the handler, so the handler's own capture and
     * createAnimator logic runs inside a Transition3.
     */
    static final class CallbackAdapter extends Transition3 {
        private TransitionHandler host;

        public CallbackAdapter(TransitionHandler host) {
            this.host = host;
        }

        @Override
        public final void captureStartValues(TransitionData values) {
            host.captureStartValues(values);
        }

        @Override
        public final void captureEndValues(TransitionData values) {
            host.captureEndValues(values);
        }

        @Override
        public final Animator createAnimator(ViewGroup sceneRoot, TransitionData startValues, TransitionData endValues) {
            return host.createAnimator(sceneRoot, startValues, endValues);
        }
    }

    @Override
    public final void captureValues(TransitionHandler host, Object o) {
        // A null object selects the adapter around host; any other object must be a Transition3,
        // or the cast throws ClassCastException.
        this.host = host;
        if (o == null) {
            impl = new CallbackAdapter(host);
        } else impl = (Transition3) o;
    }

    @Override
    public final void captureStartValues2(TransitionData values) {
        impl.captureEndValues(values);
    }

    @Override
    public final void captureEndValues2(TransitionData values) {
        impl.captureStartValues(values);
    }

    @Override
    public final Animator createAnimator2(ViewGroup sceneRoot, TransitionData startValues, TransitionData endValues) {
        return impl.createAnimator(sceneRoot, startValues, endValues);
    }

    @Override
    public final Transition2 reverse() {
        impl.setDuration(115L);
        return this;
    }

    @Override
    public final Transition2 setInterpolator(TimeInterpolator interpolator) {
        // Returns this so that calls can be chained, while the interpolator itself is stored on
        // impl.
        impl.setInterpolator(interpolator);
        return this;
    }

    @Override
    public String toString() {
        // Delegates to impl, so calling it before captureValues throws NullPointerException.
        return impl.toString();
    }
}
