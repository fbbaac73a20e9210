package unnamed;

import android.annotation.TargetApi;

@TargetApi(14)
final class LegacyFragmentCompat extends CompatTransition {
    /**
     * Both constructors hand captureValues a new TransitionCompatImpl. The second passes its int argument
     * through.
     */
    public LegacyFragmentCompat(TransitionHandler transitionHandler) {
        captureValues(transitionHandler, new TransitionCompatImpl());
    }

    public LegacyFragmentCompat(TransitionHandler transitionHandler, int i) {
        captureValues(transitionHandler, new TransitionCompatImpl(i));
    }
}
