/*
 * Base transition handler that picks a delegate by SDK level at construction, then passes itself
 * to the delegate's captureValues. ApiLevel23 is used on 23 and above, TransitionWrapper on 19 to
 * 22, and CompatTransition below 19. createAnimator returns null unless a subclass overrides it.
 */
package unnamed;

import android.animation.Animator;
import android.os.Build;
import android.view.ViewGroup;

public abstract class TransitionBase implements TransitionHandler {
    public Transition2 delegate;

    @Override // unnamed.TransitionHandler
    public Animator createAnimator(ViewGroup viewGroup, TransitionData startValues, TransitionData endValues) {
        return null;
    }

    public TransitionBase() {
        this(false);
    }

    /**
     * With noDelegate true, no delegate is made and the field stays null; toString reads the
     * delegate and needs it set.
     */
    TransitionBase(boolean noDelegate) {
        if (!noDelegate) {
            if (Build.VERSION.SDK_INT >= 23) {
                this.delegate = new ApiLevel23();
            } else if (Build.VERSION.SDK_INT >= 19) {
                this.delegate = new TransitionWrapper();
            } else {
                this.delegate = new CompatTransition();
            }
            this.delegate.captureValues(this, null);
        }
    }

    public String toString() {
        return this.delegate.toString();
    }
}
