/*
 * Turns touches on the player view into gestures. A down records the start point, and the first
 * move past the touch slop fixes a mode for the rest of that touch, chosen by the dominant axis
 * and by which half the touch began in. Later moves feed that mode's listener, and an up or cancel
 * ends it. An up that never became a gesture is treated as a tap and timed against the previous
 * tap to find a double tap. The mode, the start point and the last tap time are shared across
 * calls.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The player's gestures: a horizontal swipe scrubs, a vertical swipe sets brightness (left half)
 * or volume (right half), a double tap on the left or right third seeks back or forward.
 */
public final class ControlListeners implements View.OnTouchListener {
    /**
     * NONE also stands for a gesture whose listener is missing or switched off.
     */
    private static final int NONE = 0, SEEK = 1, BRIGHTNESS = 2, VOLUME = 3;

    public interface BrightnessSwipeListener {
        void onSwipeStart();

        void onSwipe(float deltaY);

        void onSwipeEnd();
    }

    public interface VolumeSwipeListener {
        void onSwipeStart();

        void onSwipe(float deltaY);

        void onSwipeEnd();
    }

    public interface SwipeStartListener {
        void onSwipeStart();

        void onSwipeMove(float deltaX);

        void onSwipeEnd();
    }

    public interface SwipeResultListener {
        void onRewind();

        void onFastForward();
    }

    BrightnessSwipeListener brightnessListener;
    VolumeSwipeListener volumeListener;
    SwipeStartListener swipeStartListener;
    SwipeResultListener swipeResultListener;
    boolean volumeEnabled = true;
    boolean brightnessEnabled = true;
    /**
     * The touch slop in px, from the activity's ViewConfiguration.
     */
    private final int touchSlop;
    private float downX, downY, lastY;
    private long lastTapTime;
    private int mode;

    public ControlListeners(Activity activity) {
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = lastY = event.getY();
                mode = NONE;
                // Returning false leaves the down unconsumed by this listener.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // The mode is picked on the first move past the slop: with slop 16, dx 30 and dy
                // 10 picks SEEK. If that listener is missing or disabled, the mode stays NONE and
                // the check runs again on later moves.
                if (mode == NONE && Math.max(Math.abs(dx), Math.abs(dy)) > touchSlop) {
                    if (Math.abs(dx) > Math.abs(dy)) {
                        // Seeking has no enable flag and depends only on the listener being set.
                        mode = swipeStartListener != null ? SEEK : NONE;
                        if (mode == SEEK) swipeStartListener.onSwipeStart();
                    } else if (downX < view.getWidth() / 2f) {
                        mode = brightnessEnabled && brightnessListener != null ? BRIGHTNESS : NONE;
                        if (mode == BRIGHTNESS) brightnessListener.onSwipeStart();
                    } else {
                        mode = volumeEnabled && volumeListener != null ? VOLUME : NONE;
                        if (mode == VOLUME) volumeListener.onSwipeStart();
                    }
                }
                if (mode == SEEK) {
                    // Seek gets the total horizontal offset from the down point. Brightness and
                    // volume get the step since the last move, which is positive when the finger
                    // moves up.
                    swipeStartListener.onSwipeMove(dx);
                } else if (mode == BRIGHTNESS) {
                    brightnessListener.onSwipe(lastY - event.getY());
                } else if (mode == VOLUME) {
                    volumeListener.onSwipe(lastY - event.getY());
                }
                // lastY is updated on every move, even in NONE, so the first step after a mode is
                // picked starts from the previous event.
                lastY = event.getY();
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The mode is copied and reset before the end callback runs.
                int ended = mode;
                mode = NONE;
                if (ended == SEEK) {
                    swipeStartListener.onSwipeEnd();
                } else if (ended == BRIGHTNESS) {
                    brightnessListener.onSwipeEnd();
                } else if (ended == VOLUME) {
                    volumeListener.onSwipeEnd();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    return doubleTap(view, event);
                }
                return true;
            default:
                return mode != NONE;
        }
    }

    private boolean doubleTap(View view, MotionEvent event) {
        long now = event.getEventTime();
        // A tap within the double-tap timeout of the recorded one is a second tap. lastTapTime is
        // then reset to 0, so a third tap starts a new pair instead of firing again.
        boolean second = now - lastTapTime < ViewConfiguration.getDoubleTapTimeout();
        lastTapTime = second ? 0 : now;
        if (!second || swipeResultListener == null) {
            return false;
        }
        // The left third rewinds and the right third fast-forwards: at width 900, x below 300
        // rewinds, x above 600 forwards, and the middle returns false.
        if (event.getX() < view.getWidth() / 3f) {
            swipeResultListener.onRewind();
        } else if (event.getX() > view.getWidth() * 2 / 3f) {
            swipeResultListener.onFastForward();
        } else {
            return false;
        }
        return true;
    }
}
