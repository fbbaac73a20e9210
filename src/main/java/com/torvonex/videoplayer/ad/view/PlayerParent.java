/*
 * Holds a video player area whose height follows the width by a ratio in normal mode and takes the
 * full offered height in fullscreen mode. setFullscreen switches the mode and swaps the fullscreen
 * button icon. It then requests a new layout pass so onMeasure picks up the change. The icon view
 * is looked up among descendants on demand and kept once found.
 */
package com.torvonex.videoplayer.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torvonex.videoplayer.ad.R;

import unnamed.AppResources;

public class PlayerParent extends FrameLayout {
    /**
     * 0.5625 applies only to the single-argument constructor; inflated views that lack the
     * attribute get 0.6 from loadAttributes.
     */
    private float ratio = 0.5625f;

    private boolean fullscreen = false;

    /*======== fullscreen mode view ========*/
    private ImageView fullscreenIcon;
    /**
     * Drawable ids for the icon, assigned together with the first lookup of the icon view.
     */
    private int normalIconRes;
    private int fullscreenIconRes;


    public PlayerParent(Context context) {
        super(context);
    }

    public PlayerParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public PlayerParent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    public PlayerParent(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        loadAttributes(context, attrs);
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        setFullscreenView(fullscreen);
        requestLayout();
    }

    /**
     * Does not request layout, so the new ratio applies on the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        final TypedArray ta =
                context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.RatioView, 0, 0);

        try {
            ratio = ta.getFloat(0, 0.6f);
        } finally {
            ta.recycle();
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (!fullscreen) {
            // For example, width 1080 times 0.5625 is 607.5, truncated to a height of 607.
            int h = ((int) ((float) width * ratio));
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        } else {
            // In fullscreen the offered height size is used as an exact height, whatever the
            // spec's mode.
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    private void setFullscreenView(boolean fullscreen) {
        // The lookup repeats on every call until it finds the view; until then no icon is changed.
        if (fullscreenIcon == null) {
            try {
                fullscreenIcon = findViewById(R.id.exo_fullscreen);
                normalIconRes = R.drawable.ic_fullscreen_enter;
                fullscreenIconRes = R.drawable.ic_fullscreen_exit;
            } catch (Exception ignore) {
            }
        }
        if (fullscreenIcon != null) {
            if (fullscreen) {
                fullscreenIcon.setImageResource(fullscreenIconRes);
            } else {
                fullscreenIcon.setImageResource(normalIconRes);
            }
        }
    }
}
