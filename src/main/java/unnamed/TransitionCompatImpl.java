package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.support.transition.Fade;
import android.view.View;
import android.view.ViewGroup;

/**
 * The fade that LegacyFragmentCompat runs below API 19: a view that appears fades in, one that
 * disappears fades out, as the fading mode (Fade.IN, Fade.OUT, or both by default) allows.
 */
@TargetApi(14)
final class TransitionCompatImpl extends Transition3 {
    private static final String VISIBLE = "fade:visible";
    private final int fadingMode;

    TransitionCompatImpl() {
        this(Fade.IN | Fade.OUT);
    }

    TransitionCompatImpl(int fadingMode) {
        this.fadingMode = fadingMode;
    }

    private static void captureVisibility(TransitionData values) {
        values.values.put(VISIBLE, values.view.getVisibility() == View.VISIBLE && values.view.getParent() != null);
    }

    private static boolean isVisible(TransitionData values) {
        return values != null && Boolean.TRUE.equals(values.values.get(VISIBLE));
    }

    @Override
    public final void captureStartValues(TransitionData values) {
        captureVisibility(values);
    }

    @Override
    public final void captureEndValues(TransitionData values) {
        captureVisibility(values);
    }

    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionData startValues, TransitionData endValues) {
        boolean wasVisible = isVisible(startValues);
        boolean visible = isVisible(endValues);
        if (!wasVisible && visible && (fadingMode & Fade.IN) != 0) {
            return ObjectAnimator.ofFloat(endValues.view, View.ALPHA, 0f, 1f);
        }
        if (wasVisible && !visible && (fadingMode & Fade.OUT) != 0) {
            final View view = startValues.view;
            ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
            // The faded-out view gets its alpha back, so it shows when it is made visible again.
            fade.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(1f);
                }
            });
            return fade;
        }
        return null;
    }
}
