/*
 * Item spacing for a RecyclerView: every item gets the item offsets, and selected outer sides get
 * edge offsets. In a vertical grid, the span index and span size from the SpanSizeLookup decide
 * which sides change. A linear list puts edge offsets only on the first and last items along the
 * scroll axis, and a horizontal grid keeps the defaults.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int itemLeft = 0;
    private int itemTop = 0;
    private int itemRight = 0;
    private int itemBottom = 0;
    private int edgeLeft = 0;
    private int edgeTop = 0;
    private int edgeRight = 0;
    private int edgeBottom = 0;

    /**
     * There is no top-item parameter, so itemTop is always 0.
     */
    public GridItemSpacingDecoration(int itemLeft, int itemRight, int itemBottom, int edgeLeft, int edgeTop, int edgeRight, int edgeBottom) {
        this.itemLeft = itemLeft;
        this.itemTop = 0;
        this.itemRight = itemRight;
        this.itemBottom = itemBottom;
        this.edgeLeft = edgeLeft;
        this.edgeTop = edgeTop;
        this.edgeRight = edgeRight;
        this.edgeBottom = edgeBottom;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.left = this.itemLeft;
        rect.top = this.itemTop;
        rect.right = this.itemRight;
        rect.bottom = this.itemBottom;
        // Requires a LinearLayoutManager or a subclass; any other layout manager makes the cast
        // throw.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int childAdapterPosition;
        int itemCount;
        if (linearLayoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) linearLayoutManager).getSpanCount();
            childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            // -1 is NO_POSITION, and such an item keeps the default offsets.
            if (childAdapterPosition != -1) {
                GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) linearLayoutManager).getSpanSizeLookup();
                spanSizeLookup.getSpanGroupIndex(childAdapterPosition, spanCount);
                int spanSize = spanSizeLookup.getSpanSize(childAdapterPosition);
                int column = spanSizeLookup.getSpanIndex(childAdapterPosition, spanCount);
                if (linearLayoutManager.getOrientation() == 1) {
                    // Items spanning two columns get no spacing.
                    if (spanSize == 2) {
                        rect.left = 0;
                        rect.top = 0;
                        rect.right = 0;
                        rect.bottom = 0;
                    } else {
                        // Column 0 takes edgeLeft on its left and column 1 takes edgeRight on its
                        // right; with a span count of 2 these are the outer sides, and with more
                        // columns only these two change.
                        if (column == 0) {
                            rect.left = this.edgeLeft;
                        }
                        if (column == 1) {
                            rect.right = this.edgeRight;
                        }
                    }
                }
            }
            return;
        }
        // In a linear list the edges apply only along the scroll axis; the cross-axis sides stay
        // at the item offsets.
        itemCount = linearLayoutManager.getItemCount();
        if (linearLayoutManager.getOrientation() == 1) {
            if (recyclerView.getChildAdapterPosition(view) == 0) {
                rect.top = this.edgeTop;
            }
            if (recyclerView.getChildAdapterPosition(view) == itemCount - 1) {
                rect.bottom = this.edgeBottom;
                return;
            }
            return;
        }
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.left = this.edgeLeft;
        }
        if (recyclerView.getChildAdapterPosition(view) == itemCount - 1) {
            rect.right = this.edgeRight;
        }
    }
}
