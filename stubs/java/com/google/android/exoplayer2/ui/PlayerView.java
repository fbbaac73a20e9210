/*
 * Stand-in for ExoPlayer's ui PlayerView (exoplayer-ui pulls AndroidX): the video surface's frame
 * holding the controls (its PlayerControlView child), an overlay frame, and a touch listener for
 * gestures. a() shows the controls until told otherwise, b() shows them and hides them after
 * 3 s, c() cancels a pending hide.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    private final FrameLayout overlay;
    private OnTouchListener gestureListener;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            View controller = controller(PlayerView.this);
            if (controller != null) controller.setVisibility(GONE);
        }
    };

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlay = new FrameLayout(context);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlay;
    }

    public void setOnGestureListener(OnTouchListener listener) {
        gestureListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureListener != null && gestureListener.onTouch(this, event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            View controller = controller(this);
            if (controller != null && controller.getVisibility() == VISIBLE) {
                hide.run();
            } else {
                b();
            }
        }
        return true;
    }

    public void a() {
        c();
        View controller = controller(this);
        if (controller != null) controller.setVisibility(VISIBLE);
    }

    public void b() {
        a();
        // Hides after a fixed 3000 ms, where ExoPlayer's controller defaults to a 5000 ms show
        // timeout.
        postDelayed(hide, 3000);
    }

    public void c() {
        removeCallbacks(hide);
    }

    private static View controller(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PlayerControlView) return child;
            if (child instanceof ViewGroup) {
                View found = controller((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
