/*
 * Chooses which child a linear or grid RecyclerView should settle on, and how far to scroll so
 * that child lines up with the edge named by gravity. GravitySnapHelper owns one instance. It
 * calls findStartSnapView or findEndSnapView to pick a view, then distanceToStart or distanceToEnd
 * to measure the offset, passing the horizontal helper for START/END and the vertical one for
 * TOP/BOTTOM. isRtl, set during attach, mirrors the horizontal measurements. snapPending is shared
 * with the scroll listener: the helper sets it when a view is chosen, and the listener clears it.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public final class GravitySnapController {

    /**
     * Built lazily by getOrientationHelper from createVertical and then reused, so it stays bound
     * to the first layout manager passed in; reverseHelper works the same way with
     * createHorizontal.
     */
    private OrientationHelper orientationHelper;
    private OrientationHelper reverseHelper;
    /**
     * Set by GravitySnapHelper.attachToRecyclerView only for START or END gravity; when true,
     * start and end distances and visibility ratios are mirrored.
     */
    boolean isRtl;
    /**
     * True after findSnapView returned a view, false after it returned null.
     */
    boolean snapPending;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Entering the settling state clears snapPending; the idle branch below needs the flag
            // still set, plus a non-null snapListener.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                snapPending = false;
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE && snapPending && snapListener != null) {
                GravitySnapController mGravitySnapController = GravitySnapController.this;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int snapPosition;

                // Only LinearLayoutManager and its GridLayoutManager subclass are handled: the
                // first completely visible item is looked up for START/TOP and the last for
                // END/BOTTOM.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                    if (mGravitySnapController.gravity == Gravity.START
                            || mGravitySnapController.gravity == Gravity.TOP) {
                        snapPosition = linearLayoutManager
                                .findFirstCompletelyVisibleItemPosition();
                    } else if (mGravitySnapController.gravity == Gravity.END
                            || mGravitySnapController.gravity == Gravity.BOTTOM) {
                        snapPosition = linearLayoutManager
                                .findLastCompletelyVisibleItemPosition();
                    }
                }
                // Cleared whatever the layout manager type, so the idle branch runs at most once
                // per pending snap.
                snapPending = false;
            }
        }
    };

    /**
     * Defaults to START; only START, END, TOP and BOTTOM lead to a snap view in
     * GravitySnapHelper.findSnapView.
     */
    int gravity = Gravity.START;

    /**
     * When set, a list already scrolled to its limit still snaps to its edge view instead of
     * returning null.
     */
    private boolean snapToEdge = false;

    /**
     * Nothing in this class assigns it; while it is null, attachToRecyclerView adds no scroll
     * listener and the idle branch never runs.
     */
    GravitySnapHelper.SnapListener snapListener = null;

    /**
     * Signed distance from the view's start to the helper's start after padding, e.g. start 120
     * against 16 gives 104. In RTL the call is redirected once to distanceToEnd with fromEnd true,
     * which stops the two methods from calling each other endlessly.
     */
    final int distanceToStart(View targetView, OrientationHelper helper,
                              boolean fromEnd) {
        // RTL handling
        if (isRtl && !fromEnd) {
            return distanceToEnd(targetView, helper, true);
        } else {
            return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
    }

    /**
     * Mirror of distanceToStart: the view's end minus the end after padding, e.g. 300 against 320
     * gives -20; in RTL it defers once to distanceToStart.
     */
    final int distanceToEnd(View targetView, OrientationHelper helper,
                            boolean fromEnd) {
        // RTL handling
        if (isRtl && !fromEnd) {
            return distanceToStart(targetView, helper, true);
        } else {
            return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        }
    }

    /**
     * Returns null when the manager is not linear, nothing is visible, or the list is scrolled to
     * its end without snapToEdge.
     */
    final View findStartSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        View snapView = null;
        if (layoutManager instanceof LinearLayoutManager) {
            int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // A grid steps by a whole row, so the fallback position lies span-count positions
            // ahead; a plain list steps by one.
            int offset = (layoutManager instanceof GridLayoutManager)
                    ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
            if (firstPosition != RecyclerView.NO_POSITION) {
                View firstView = layoutManager.findViewByPosition(firstPosition);
                // Fraction of the first view still showing from the start edge, mirrored in RTL
                // through the total space; e.g. end 130 and measurement 200 give 0.65.
                float visibleRatio = isRtl
                        ? (float) (helper.getTotalSpace() - helper.getDecoratedStart(firstView))
                        / helper.getDecoratedMeasurement(firstView)
                        : (float) helper.getDecoratedEnd(firstView)
                        / helper.getDecoratedMeasurement(firstView);

                // True when the last adapter item is fully visible, so the list cannot scroll
                // further toward the end.
                boolean isEndView = ((LinearLayoutManager) layoutManager)
                        .findLastCompletelyVisibleItemPosition()
                        == layoutManager.getItemCount() - 1;

                // Over half visible snaps back to this view; otherwise e.g. a ratio of 0.4 picks
                // firstPosition + offset, which is null if that view is not laid out.
                if (visibleRatio > 0.5f && !isEndView) {
                    snapView = firstView;
                } else if (snapToEdge && isEndView) {
                    snapView = firstView;
                } else if (!isEndView) {
                    snapView = layoutManager.findViewByPosition(firstPosition + offset);
                }
            }
        }

        return snapView;
    }

    /**
     * Same choice toward the end edge: the last visible view if more than half of it shows,
     * otherwise the view offset positions earlier, and null when the first item is fully visible
     * and snapToEdge is off.
     */
    final View findEndSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        View snapView = null;
        if (layoutManager instanceof LinearLayoutManager) {
            int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int offset = (layoutManager instanceof GridLayoutManager)
                    ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
            if (lastPosition != RecyclerView.NO_POSITION) {
                View lastView = layoutManager.findViewByPosition(lastPosition);
                // E.g. total space 1080, start 980 and measurement 200 give 0.5, which is not over
                // half, so the earlier view is chosen.
                float endViewRatio = isRtl
                        ? (float) helper.getDecoratedEnd(lastView)
                        / helper.getDecoratedMeasurement(lastView)
                        : (float) (helper.getTotalSpace()
                        - helper.getDecoratedStart(lastView))
                        / helper.getDecoratedMeasurement(lastView);

                boolean isStartView = ((LinearLayoutManager) layoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                        == 0;

                if (endViewRatio > 0.5f && !isStartView) {
                    snapView = lastView;
                } else if (snapToEdge && isStartView) {
                    snapView = lastView;
                } else if (!isStartView) {
                    snapView = layoutManager.findViewByPosition(lastPosition - offset);
                }
            }
        }
        return snapView;
    }

    /**
     * Vertical helper, used for TOP and BOTTOM gravity.
     */
    final OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return orientationHelper;
    }

    /**
     * Horizontal helper, used for START and END gravity.
     */
    final OrientationHelper getReverseHelper(RecyclerView.LayoutManager layoutManager) {
        if (reverseHelper == null) {
            reverseHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return reverseHelper;
    }
}
