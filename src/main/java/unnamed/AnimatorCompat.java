/*
 * Declares Impl, the abstract animator that each platform level fills in, with int and float value
 * ranges, a duration, an interpolator, and listeners for updates and for the end.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * An animator over int or float values, behind one implementation per platform level.
 */
final class AnimatorCompat {

    abstract static class Impl {
        /**
         * Takes no arguments, so a listener reads the current value or fraction back from the
         * animator itself.
         */
        interface AnimatorUpdateListener {
            void onUpdate();
        }

        interface AnimatorListener {
            void onEnd();
        }

        abstract void start();

        abstract boolean isRunning();

        abstract void setInterpolator(Interpolator interpolator);

        abstract void addUpdateListener(AnimatorUpdateListener listener);

        abstract void addListener(AnimatorListener listener);

        abstract void setIntValues(int from, int to);

        abstract int getIntValue();

        abstract void setFloatValues(float from, float to);

        abstract float getFloatValue();

        abstract void setDuration(long duration);

        abstract void cancel();

        abstract float getAnimatedFraction();

        abstract void end();

        abstract long getDuration();
    }
}
