/*
 * Wraps a platform Fade transition, either the default one or one with the given fade mode, by
 * handing it and the handler to the inherited captureValues.
 */
package unnamed;

import android.annotation.TargetApi;
import android.transition.Fade;

@TargetApi(19)
final class FadeTransition2 extends TransitionWrapper {
    public FadeTransition2(TransitionHandler handler) {
        super();
        captureValues(handler, new Fade());
    }

    public FadeTransition2(TransitionHandler handler, int fadeMode) {
        super();
        captureValues(handler, new Fade(fadeMode));
    }
}
