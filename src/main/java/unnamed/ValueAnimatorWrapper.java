/*
 * Adapts one ValueAnimator to the AnimatorCompat.Impl interface and forwards each call straight to
 * it. Listeners are wrapped, so only update events and end events reach the Impl callbacks. The
 * animator is created along with the wrapper and is never replaced, so every setting and listener
 * builds up on the same instance.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

/**
 * TargetApi(12) tells lint that this class uses framework animation calls from API level 12, so it
 * should only be created on devices at that level or above.
 */
@TargetApi(12)
final class ValueAnimatorWrapper extends AnimatorCompat.Impl {
   private final ValueAnimator animator = new ValueAnimator();

   ValueAnimatorWrapper() {
      super();
   }

   @Override
   public final void start() {
      this.animator.start();
   }

   @Override
   public final boolean isRunning() {
      return this.animator.isRunning();
   }

   @Override
   public final void setInterpolator(Interpolator interpolator) {
      this.animator.setInterpolator(interpolator);
   }

   @Override
   public final void addUpdateListener(final AnimatorCompat.Impl.AnimatorUpdateListener listener) {
      // Each call attaches one more listener, and earlier ones stay attached.
      this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         public final void onAnimationUpdate(ValueAnimator animation) {
            listener.onUpdate();
         }
      });
   }

   @Override
   public final void addListener(final AnimatorCompat.Impl.AnimatorListener listener) {
      // Start and cancel events are ignored; onEnd comes from onAnimationEnd, which the framework
      // also calls after a cancel, so onEnd fires both when the animation finishes and when it is
      // cancelled.
      this.animator.addListener(new AnimatorListenerAdapter() {
         public final void onAnimationStart(Animator animation) {
         }

         public final void onAnimationEnd(Animator animation) {
            listener.onEnd();
         }

         public final void onAnimationCancel(Animator animation) {
         }
      });
   }

   @Override
   public final void setIntValues(int from, int to) {
      this.animator.setIntValues(new int[]{from, to});
   }

   @Override
   public final int getIntValue() {
      // This is valid only after setIntValues; after setFloatValues the animated value is a Float,
      // and this cast throws ClassCastException.
      return ((Integer)this.animator.getAnimatedValue()).intValue();
   }

   @Override
   public final void setFloatValues(float from, float to) {
      this.animator.setFloatValues(new float[]{from, to});
   }

   @Override
   public final float getFloatValue() {
      // This needs setFloatValues; after setIntValues the cast to Float fails.
      return ((Float)this.animator.getAnimatedValue()).floatValue();
   }

   @Override
   public final void setDuration(long duration) {
      this.animator.setDuration(duration);
   }

   @Override
   public final void cancel() {
      this.animator.cancel();
   }

   @Override
   public final float getAnimatedFraction() {
      return this.animator.getAnimatedFraction();
   }

   @Override
   public final void end() {
      this.animator.end();
   }

   @Override
   public final long getDuration() {
      return this.animator.getDuration();
   }
}
