/*
 * Snaps RecyclerView items to the start, end, top or bottom edge. All state lives in a
 * GravitySnapController that this class delegates to. findSnapView picks the target by gravity and
 * records whether a snap is pending. calculateDistanceToFinalSnap turns that view into x and y
 * offsets. attachToRecyclerView sets up RTL and the scroll listener before handing over to the
 * base class.
 */
package unnamed;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public final class GravitySnapHelper extends LinearSnapHelper {

    /**
     * Holds gravity, the RTL flag, the lazily built helpers and the pending-snap flag its scroll
     * listener reads.
     */
    private GravitySnapController helper;

    public GravitySnapHelper() {
        this.helper = new GravitySnapController();
    }

    /**
     * Declares no methods; the controller only checks whether a listener is set.
     */
    public interface SnapListener {
    }

    @Override
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        GravitySnapController mGravitySnapController = helper;
        if (recyclerView != null) {
            // Clears any fling listener already on the view before the base class attaches.
            recyclerView.setOnFlingListener(null);
            // Layout direction can only be read from API 17 on; on older versions, or for
            // TOP/BOTTOM gravity, isRtl keeps its previous value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (mGravitySnapController.gravity == Gravity.START
                        || mGravitySnapController.gravity == Gravity.END) {
                    mGravitySnapController.isRtl = recyclerView.getContext().getResources()
                            .getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                }
            }
            // Only a listener present at attach time causes the scroll listener to be added.
            if (mGravitySnapController.snapListener != null) {
                recyclerView.addOnScrollListener(mGravitySnapController.scrollListener);
            }
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        GravitySnapController mGravitySnapController = helper;
        // out[0] is the horizontal offset and out[1] the vertical one; an axis the manager cannot
        // scroll stays 0.
        int[] out = new int[2];

        // Horizontally, only START measures to the start edge; every other gravity, including END,
        // measures to the end.
        if (layoutManager.canScrollHorizontally()) {
            if (mGravitySnapController.gravity == Gravity.START) {
                out[0] = mGravitySnapController
                        .distanceToStart(targetView, mGravitySnapController
                                        .getReverseHelper(layoutManager),
                                false);
            } else {
                out[0] = mGravitySnapController
                        .distanceToEnd(targetView, mGravitySnapController.getReverseHelper(layoutManager),
                                false);
            }
        } else {
            out[0] = 0;
        }

        // Vertically, TOP measures to the start edge and every other gravity to the end edge.
        if (layoutManager.canScrollVertically()) {
            if (mGravitySnapController.gravity == Gravity.TOP) {
                out[1] = mGravitySnapController
                        .distanceToStart(targetView, mGravitySnapController
                                        .getOrientationHelper(layoutManager),
                                false);
            } else {
                out[1] = mGravitySnapController
                        .distanceToEnd(targetView, mGravitySnapController.getOrientationHelper(layoutManager),
                                false);
            }
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        GravitySnapController mGravitySnapController = helper;
        View centerView = null;

        // Any gravity other than the four cases, or a non-linear manager, leaves the result null.
        if (layoutManager instanceof LinearLayoutManager) {
            switch (mGravitySnapController.gravity) {
                case Gravity.START:
                    centerView = mGravitySnapController
                            .findStartSnapView(layoutManager, mGravitySnapController
                                    .getReverseHelper(layoutManager));
                    break;
                case Gravity.END:
                    centerView = mGravitySnapController
                            .findEndSnapView(layoutManager, mGravitySnapController
                                    .getReverseHelper(layoutManager));
                    break;
                case Gravity.TOP:
                    centerView = mGravitySnapController
                            .findStartSnapView(layoutManager, mGravitySnapController
                                    .getOrientationHelper(layoutManager));
                    break;
                case Gravity.BOTTOM:
                    centerView = mGravitySnapController
                            .findEndSnapView(layoutManager, mGravitySnapController
                                    .getOrientationHelper(layoutManager));
                    break;
            }
        }

        // Records for the scroll listener whether a snap is under way.
        helper.snapPending = centerView != null;

        return centerView;
    }

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }


}
