/*
 * Fades the view behind an ImageAware from 10% to full opacity with a linear animator and runs an
 * optional callback when the animation starts. A null holder or wrapped view does nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ViewFader {
    public static void fadeIn(ImageAware viewHolder, Runnable run) {
        // Uses a default duration of 500 ms.
        fadeInWithDuration(viewHolder, 500, run);
    }

    public static void fadeInWithDuration(ImageAware viewHolder, int duration, final Runnable run) {
        if (viewHolder != null) {
            View view = viewHolder.getWrappedView();
            if (view != null) {
                // The four keyframes are evenly spaced, so with the linear interpolator alpha
                // rises through three equal-time segments.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.1f, 0.3f, 0.7f, 1.0f});
                ofFloat.setDuration(duration);
                ofFloat.setInterpolator(new LinearInterpolator());
                ofFloat.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The runnable runs once, when the animation starts rather than after it
                        // ends.
                        if (run != null) {
                            run.run();
                        }
                    }
                });
                ofFloat.start();
            }
        }
    }
}
