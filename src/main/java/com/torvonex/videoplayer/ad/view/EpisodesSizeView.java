/*
 * Lays out two 12 sp texts with a 2 px wide, full-height grey divider between them. The public
 * fields expose each child so that callers can fill them.
 */
package com.torvonex.videoplayer.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A show's count and size side by side, with a divider between them.
 */
public class EpisodesSizeView extends LinearLayout {
    public final Context context;
    public final TextView countText;
    public final View divider;
    public final TextView sizeText;

    public EpisodesSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        countText = new TextView(context);
        divider = new View(context);
        sizeText = new TextView(context);
        divider.setBackgroundColor(0xff999999);
        addView(countText);
        addView(divider, new LayoutParams(2, LayoutParams.MATCH_PARENT));
        addView(sizeText);
        // Six density-independent pixels in pixels, for example 6 × 2.0 = 12 px at density 2. The
        // padding sits on the inner side of each text, so the gap flanks the divider on both
        // sides.
        int gap = (int) (6 * getResources().getDisplayMetrics().density);
        sizeText.setPadding(gap, 0, 0, 0);
        countText.setPadding(0, 0, gap, 0);
        countText.setTextSize(12);
        sizeText.setTextSize(12);
    }
}
