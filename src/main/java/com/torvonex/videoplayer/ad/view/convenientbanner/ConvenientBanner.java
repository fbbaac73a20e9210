/*
 * Puts a CBLoopViewPager over the whole frame with an indicator row at the bottom centre. Callers
 * set pages and pageAdapter directly. setPageIndicator draws one dot per item of pages and
 * installs an IndicatorListener once, which repaints the dots on each page selection and passes
 * the selection on. startTurning posts a runnable that advances one page, wrapping to the first,
 * and reposts itself while turning is true.
 */
package com.torvonex.videoplayer.ad.view.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A paged banner: a CBLoopViewPager over its pages, a row of page indicators, and turning to the
 * next page (after the last, the first) every interval while turning.
 */
public class ConvenientBanner extends FrameLayout {
    public CBLoopViewPager viewPager;
    public LinearLayout indicatorContainer;
    /**
     * Only its size is read here, to count the dots, while the pager's pages come from
     * pageAdapter. The dots match the pages only when both hold the same number of items.
     */
    public List pages;
    public PageAdapter pageAdapter;
    public boolean canLoop = true;
    public int[] indicatorIds;
    public ViewPager.OnPageChangeListener onPageChangeListener;
    public IndicatorListener indicatorListener;
    private boolean turning;
    private long interval;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // The turning check ends the chain after stopTurning, and the count check avoids a
            // modulo by zero when there are no pages. With 3 pages, page 2 moves to (2 + 1) % 3 =
            // 0.
            if (turning && pageAdapter != null && pageAdapter.getCount() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageAdapter.getCount());
                postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        addView(indicatorContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public CBLoopViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** One indicator per page: ids[0] for the other pages, ids[1] for the current one. */
    public void setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicatorContainer.removeAllViews();
        int count = pages == null ? 0 : pages.size();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            // ids[1] marks the current page and ids[0] all others, so ids needs at least two
            // entries.
            dot.setImageResource(ids[i == getCurrentItem() ? 1 : 0]);
            indicatorContainer.addView(dot);
        }
        // The listener is created only on the first call, so it captures onPageChangeListener as
        // it is then. Assigning that field later does not reach the pager.
        if (indicatorListener == null) {
            indicatorListener = new IndicatorListener();
            indicatorListener.onPageChangeListener = onPageChangeListener;
            viewPager.setOnPageChangeListener(indicatorListener);
        }
    }

    public void startTurning(long intervalMs) {
        // Removing any pending post first means repeated calls never run two turning chains at
        // once.
        stopTurning();
        interval = intervalMs;
        turning = true;
        postDelayed(turn, intervalMs);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    /** Marks the current page's indicator, then hands the page change on. */
    public class IndicatorListener extends ViewPager.SimpleOnPageChangeListener {
        public ViewPager.OnPageChangeListener onPageChangeListener;

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }
    }
}
