/*
 * Lets its first child size itself up to 1000 pixels in each direction after the normal
 * FrameLayout pass, leaving this layout's own measured size as that pass set it.
 */
package com.torvonex.videoplayer.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Measures its first child with a loose bound so the child is not
 * constrained to this layout's own size.
 */
public class RedPointView extends FrameLayout {


    public RedPointView(Context context) {
        super(context);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RedPointView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() != 0) {
            View pointView = getChildAt(0);
            int maxSize = 1000;
            // This runs after super.onMeasure, so it replaces the first child's size from the
            // normal pass, and the child can end up larger than this layout; other children keep
            // their normal sizes.
            pointView.measure(
                    MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.AT_MOST)
            );

        }
    }
}
