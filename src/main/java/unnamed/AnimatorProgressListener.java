/*
 * Copies each frame of the countdown animator's integer value into the overlay's skip progress
 * bar, so the bar fills as the animation runs.
 */
package unnamed;

import android.animation.ValueAnimator;

final class AnimatorProgressListener implements ValueAnimator.AnimatorUpdateListener {
    private final PlaybackOverlay overlay;

    AnimatorProgressListener(PlaybackOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.overlay.progressBar.setProgress((int) animation.getAnimatedValue());
    }
}
