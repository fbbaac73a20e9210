/*
 * Wraps the platform ChangeBounds transition, passing it with the handler to the base class's
 * captureValues.
 */
package unnamed;

import android.annotation.TargetApi;
import android.transition.ChangeBounds;

@TargetApi(19)
final class ChangeBoundsTransition extends TransitionWrapper {
    public ChangeBoundsTransition(final TransitionHandler transitionHandler) {
        captureValues(transitionHandler, new ChangeBounds());
    }
}
