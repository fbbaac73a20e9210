package com.torvonex.videoplayer.ad.view.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The app's list view (here only its name is used, as a log tag).
 */
public class MXRecyclerView extends RecyclerView {
    public MXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
