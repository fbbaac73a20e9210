/*
 * Lays out exactly two children as a stacked pair, with a gap between them, in which the first
 * child is forced to the same measured size as the second. onMeasure runs the normal FrameLayout
 * pass, then remeasures the first child to match the second and doubles the height. onLayout then
 * splits that height into two halves. With any other child count, or when the first child is GONE,
 * both methods fall back to plain FrameLayout behaviour.
 */
package com.torvonex.videoplayer.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ConfigurationHelper;

public class AdContainerLayout extends FrameLayout {


    public AdContainerLayout(Context context) {
        super(context);
    }

    public AdContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdContainerLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 2) {
            View headView = getChildAt(0);
            View childView = getChildAt(1);
            if (headView.getVisibility() != GONE) {
                int width = childView.getMeasuredWidth();
                int height = childView.getMeasuredHeight();
                // The second child's size is only known after super.onMeasure, so the first child
                // is remeasured afterwards with both dimensions EXACTLY equal to it.
                headView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                // Height is twice the second child's height plus 8 scaled by
                // ConfigurationHelper.density on each side of the split; for example, child height
                // 100 with density 2 gives 200 + 32 = 232, while the width keeps the value from
                // the normal pass.
                setMeasuredDimension(getMeasuredWidth(),
                        (int) (height * 2 + 2 * 8 * ConfigurationHelper.density));
            }
        }
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 2) {
            View head = getChildAt(0);
            View body = getChildAt(1);
            if (head.getVisibility() == GONE) {
                super.onLayout(changed, left, top, right, bottom);
                return;
            }
            // Traced with that 232: half is 116, so the first child spans 0 to 100 and the second
            // 132 to 232, each 100 tall with a 32 gap; coordinates are relative to this layout and
            // ignore padding.
            int splitHeight = (bottom - top) / 2;
            head.layout(0, 0, right - left,
                    (int) (splitHeight - 8 * ConfigurationHelper.density));
            body.layout(0, (int) (8 * ConfigurationHelper.density + splitHeight),
                    right - left, bottom - top);
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }
}
