package com.torvonex.videoplayer.ad.view.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;

/** The banner's pager: knows whether the user is dragging it and passes page taps on. */
public class CBLoopViewPager extends ViewPager {
    public boolean dragging;
    PageClickListener onItemClickListener;

    public CBLoopViewPager(Context context) {
        super(context);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                dragging = state == SCROLL_STATE_DRAGGING;
            }
        });
    }

    /** Shows the adapter's pages from position (the first page when it is negative). */
    public void setAdapter(PageAdapter adapter, boolean canLoop, int position) {
        setAdapter(adapter);
        setCurrentItem(position < 0 ? 0 : position, false);
    }

    public void setOnItemClickListener(PageClickListener listener) {
        onItemClickListener = listener;
    }
}
