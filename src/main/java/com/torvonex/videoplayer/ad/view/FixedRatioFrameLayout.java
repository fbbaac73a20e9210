/*
 * Forces its height to a fixed fraction of the width it is offered, then measures its children
 * within that exact height.
 */
package com.torvonex.videoplayer.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.AppResources;

public class FixedRatioFrameLayout extends FrameLayout {
    /**
     * Height-to-width factor; it stays 0.6 for the single-argument constructor, which reads no
     * attributes.
     */
    private float ratio = 0.6f;


    public FixedRatioFrameLayout(Context context) {
        super(context);
    }

    public FixedRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public FixedRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    public FixedRatioFrameLayout(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        loadAttributes(context, attrs);
    }

    /**
     * Does not request layout, so the new ratio shows on the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        final TypedArray ta =
                context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.RatioView, 0, 0);

        try {
            // Index 0 of the RatioView styleable, defaulting to 0.6.
            ratio = ta.getFloat(0, 0.6f);
        } finally {
            ta.recycle();
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the width spec is used and its mode is ignored, so a spec carrying size
        // 0 gives height 0 too.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // For example, width 1080 times 0.6 gives a height of 648, fractions truncated.
        int height = ((int) ((float) width * ratio));

        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
