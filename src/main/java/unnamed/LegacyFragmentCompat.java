package unnamed;

import android.annotation.TargetApi;

@TargetApi(14)
final class LegacyFragmentCompat extends CompatTransition {
    /**
     * Both constructors hand init a new TransitionCompatImpl. The second passes its int argument
     * through.
     */
    public LegacyFragmentCompat(TransitionHandler transitionHandler) {
        init(transitionHandler, new TransitionCompatImpl());
    }

    public LegacyFragmentCompat(TransitionHandler transitionHandler, int i) {
        init(transitionHandler, new TransitionCompatImpl(i));
    }
}
