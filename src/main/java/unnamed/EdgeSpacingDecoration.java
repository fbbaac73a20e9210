/*
 * Sets per-item spacing for a RecyclerView. Every item starts with the item offsets, and sides on
 * the outer edge of the list or grid switch to the edge offsets. In a GridLayoutManager the outer
 * sides follow from the position, span count and item count. In a plain LinearLayoutManager, only
 * the first and last items differ along the scroll axis.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int itemLeft = 0;
    private int itemTop = 0;
    private int itemRight = 0;
    private int itemBottom = 0;
    private int edgeLeft = 0;
    private int edgeTop = 0;
    private int edgeRight = 0;
    private int edgeBottom = 0;

    public EdgeSpacingDecoration(int itemLeft, int itemTop, int itemRight, int itemBottom, int edgeLeft, int edgeTop, int edgeRight, int edgeBottom) {
        this.itemLeft = itemLeft;
        this.itemTop = itemTop;
        this.itemRight = itemRight;
        this.itemBottom = itemBottom;
        this.edgeLeft = edgeLeft;
        this.edgeTop = edgeTop;
        this.edgeRight = edgeRight;
        this.edgeBottom = edgeBottom;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int itemCount;
        int childAdapterPosition;
        // Each side starts with the item offset and is overwritten below only where the item
        // touches an edge.
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.left = this.itemLeft;
        rect.top = this.itemTop;
        rect.right = this.itemRight;
        rect.bottom = this.itemBottom;
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
        // other layout manager throws ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager instanceof GridLayoutManager) {
            itemCount = linearLayoutManager.getItemCount();
            int spanCount = ((GridLayoutManager) linearLayoutManager).getSpanCount();
            // remainder is the size of a partly filled last line, and 0 when the last line is
            // full.
            int remainder = itemCount % spanCount;
            childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            // When the adapter position is NO_POSITION, the layout position is used instead.
            if (childAdapterPosition == RecyclerView.NO_POSITION) {
                childAdapterPosition = recyclerView.getChildLayoutPosition(view);
            }
            // Orientation 1 is VERTICAL, so positions fill rows left to right.
            if (linearLayoutManager.getOrientation() == 1) {
                if (childAdapterPosition % spanCount == 0) {
                    rect.left = this.edgeLeft;
                }
                if (childAdapterPosition < spanCount) {
                    rect.top = this.edgeTop;
                }
                if ((childAdapterPosition + 1) % spanCount == 0) {
                    rect.right = this.edgeRight;
                }
                // For the last row, itemCount 7 with spanCount 3 gives remainder 1, so only
                // position 6 gets edgeBottom; with itemCount 6 the remainder is 0, and positions 3
                // to 5 get it.
                if (remainder == 0) {
                    if (childAdapterPosition > (itemCount - spanCount) - 1) {
                        rect.bottom = this.edgeBottom;
                    }
                } else if (remainder != 0 && childAdapterPosition > (itemCount - remainder) - 1) {
                    rect.bottom = this.edgeBottom;
                }
                // With three or more columns, every column gets the same left plus right. For
                // example, edges of 16 and item sides of 4 across 3 columns give (16+16+8*2)/3 =
                // 16. The first column then keeps left 16 with right 0, the last gets left 0 with
                // right 16, and middle columns get 8 and 8.
                if (spanCount >= 3) {
                    // Horizontal space each column gets when the total is shared evenly.
                    int perColumn = (int) ((this.edgeLeft + this.edgeRight + (this.itemLeft + this.itemRight) * (spanCount - 1)) * 1.0f / spanCount);
                    if (childAdapterPosition % spanCount == 0) {
                        rect.right = Math.max(0, perColumn - rect.left);
                    } else if ((childAdapterPosition + 1) % spanCount == 0) {
                        rect.left = Math.max(0, perColumn - rect.right);
                    } else {
                        rect.left = (int) (((float) perColumn) / 2.0f);
                        rect.right = (int) (((float) perColumn) / 2.0f);
                    }
                }
            } else {
                // In a horizontal grid, positions fill columns top to bottom, so the first
                // spanCount items touch the left edge and each line's first item touches the top.
                if (childAdapterPosition < spanCount) {
                    rect.left = this.edgeLeft;
                }
                if (childAdapterPosition % spanCount == 0) {
                    rect.top = this.edgeTop;
                }
                if (remainder == 0) {
                    if (childAdapterPosition > (itemCount - spanCount) - 1) {
                        rect.right = this.edgeRight;
                    }
                } else if (remainder != 0 && childAdapterPosition > (itemCount - remainder) - 1) {
                    rect.right = this.edgeRight;
                }
                if ((childAdapterPosition + 1) % spanCount == 0) {
                    rect.bottom = this.edgeBottom;
                }
            }
            return;
        }
        itemCount = linearLayoutManager.getItemCount();
        if (linearLayoutManager.getOrientation() == 1) {
            if (recyclerView.getChildAdapterPosition(view) == 0) {
                rect.top = this.edgeTop;
            }
            if (recyclerView.getChildAdapterPosition(view) == itemCount - 1) {
                rect.bottom = this.edgeBottom;
            }
            rect.left = this.edgeLeft;
            rect.right = this.edgeRight;
            return;
        }
        // In a horizontal list the roles swap: left and right edges go on the first and last
        // items, and every item gets top and bottom edges.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.left = this.edgeLeft;
        }
        if (recyclerView.getChildAdapterPosition(view) == itemCount - 1) {
            rect.right = this.edgeRight;
        }
        rect.top = this.edgeTop;
        rect.bottom = this.edgeBottom;
    }
}
