/*
 * Caps the second TextView's line count by how many lines the first one wrapped to, so together
 * they stay within a fixed line budget.
 */
package com.torvonex.videoplayer.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * a linear layout for compute textview's lines
 *
 * @tips just support the layout with two textview
 */
public class ComputeLineLinearLayout extends LinearLayout {

    public ComputeLineLinearLayout(Context context) {
        super(context);
    }

    public ComputeLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComputeLineLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both children are cast to TextView, so any other child type throws ClassCastException;
        // with any other child count the first measure stands.
        if (getChildCount() == 2) {
            TextView textView = (TextView) getChildAt(0);
            TextView textView2 = (TextView) getChildAt(1);
            // Line counts are only known after the first measure: 2 lines leave 2 for the second
            // view, 1 leaves 3, and any other count keeps its current limit.
            if (textView.getLineCount() == 2) {
                textView2.setMaxLines(2);
            } else if (textView.getLineCount() == 1) {
                textView2.setMaxLines(3);
            }
            // Measured again so the new max-lines value reaches the reported size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
