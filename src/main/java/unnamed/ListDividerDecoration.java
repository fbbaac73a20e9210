/*
 * Reserves room for dividers between RecyclerView items and draws them with a drawable loaded from
 * a resource. Depending on orientation, getItemOffsets leaves a gap below items, to the right of
 * them, or both for a grid. onDraw paints the drawable, and the paint when one is set, into strips
 * just past each child's bottom or right edge. dividerSize serves as both the reserved gap and the
 * strip thickness.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Paint paint;
    private int dividerSize = 2;
    // 0: dividers below items, 1: dividers right of items, 2: grid
    private int orientation = 0;
    private Drawable divider;

    /**
     * The resource must resolve to a drawable, since its intrinsic height is read at once; that
     * height is also used as the width of vertical dividers.
     */
    public ListDividerDecoration(Context context, int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.dividerSize = this.divider.getIntrinsicHeight();
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Object obj = 1;
        int i = 0;
        super.getItemOffsets(rect, view, recyclerView, state);
        // Uses the layout position of this view and compares it with the adapter's item count.
        int layoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int itemCount = recyclerView.getAdapter().getItemCount();
        switch (this.orientation) {
            case 0:
                // For dividers below items, every item except the last gets dividerSize at its
                // bottom.
                if (layoutPosition != itemCount - 1) {
                    i = this.dividerSize;
                }
                rect.set(0, 0, 0, i);
                return;
            case 1:
                // obj only serves as a flag, cleared for the last item so that it gets no right
                // gap.
                if (layoutPosition == itemCount - 1) {
                    obj = null;
                }
                if (obj != null) {
                    i = this.dividerSize;
                }
                rect.set(0, 0, i, 0);
                return;
            case 2:
                int spanCount;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                } else {
                    // For any other layout manager spanCount is -1; both checks below then yield
                    // false, and the item gets gaps on its right and bottom.
                    spanCount = -1;
                }
                boolean inLastLine;
                RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                if (layoutManager2 instanceof GridLayoutManager) {
                    // Counts the items in full lines: itemCount 10 with spanCount 3 gives
                    // remainder 1 and fullLines 9, so in a vertical grid only position 9 counts as
                    // the last line.
                    int fullLines = itemCount - itemCount % spanCount;
                    if (((GridLayoutManager) layoutManager2).getOrientation() == 1) {
                        inLastLine = layoutPosition >= fullLines - fullLines % spanCount;
                    } else {
                        // In a horizontal grid, the last line is each column's final item, for
                        // example positions 2, 5 and 8 with spanCount 3.
                        inLastLine = (layoutPosition + 1) % spanCount == 0;
                    }
                } else if (layoutManager2 instanceof StaggeredGridLayoutManager) {
                    if (((StaggeredGridLayoutManager) layoutManager2).getOrientation() == 1) {
                        inLastLine = layoutPosition >= itemCount - itemCount % spanCount;
                    } else {
                        inLastLine = (layoutPosition + 1) % spanCount == 0;
                    }
                } else {
                    inLastLine = false;
                }
                if (inLastLine) {
                    rect.set(0, 0, this.dividerSize, 0);
                    return;
                }
                boolean atLineEnd;
                RecyclerView.LayoutManager layoutManager3 = recyclerView.getLayoutManager();
                if (layoutManager3 instanceof GridLayoutManager) {
                    if (((GridLayoutManager) layoutManager3).getOrientation() == 1) {
                        // In a vertical grid, an item ends its row when it sits in the last
                        // column, for example positions 2, 5 and 8 with spanCount 3.
                        atLineEnd = (layoutPosition + 1) % spanCount == 0;
                    } else {
                        // In a horizontal grid, the items of the partial last column count, for
                        // example position 9 of 10 with spanCount 3.
                        atLineEnd = layoutPosition >= itemCount - itemCount % spanCount;
                    }
                } else if (layoutManager3 instanceof StaggeredGridLayoutManager) {
                    if (((StaggeredGridLayoutManager) layoutManager3).getOrientation() == 1) {
                        atLineEnd = (layoutPosition + 1) % spanCount == 0;
                    } else {
                        atLineEnd = layoutPosition >= itemCount - itemCount % spanCount;
                    }
                } else {
                    atLineEnd = false;
                }
                // Items at the end of a line get only a bottom gap; all other items get both gaps.
                if (atLineEnd) {
                    rect.set(0, 0, 0, this.dividerSize);
                    return;
                }
                rect.set(0, 0, this.dividerSize, this.dividerSize);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
        // Orientation 1 draws right dividers, 0 draws bottom ones, and any other value draws both.
        if (this.orientation == 1) {
            drawRightDividers(canvas, recyclerView);
        } else if (this.orientation == 0) {
            drawBottomDividers(canvas, recyclerView);
        } else {
            drawBottomDividers(canvas, recyclerView);
            drawRightDividers(canvas, recyclerView);
        }
    }

    /**
     * For each child currently in the RecyclerView, draws a strip dividerSize tall, spanning
     * between the padding lines, starting at the child's bottom plus its bottom margin.
     */
    private void drawBottomDividers(Canvas canvas, RecyclerView recyclerView) {
        int paddingLeft = recyclerView.getPaddingLeft();
        int paddingRight = recyclerView.getMeasuredWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int bottom = childAt.getBottom() + ((RecyclerView.LayoutParams) childAt.getLayoutParams()).bottomMargin;
            int i2 = bottom + this.dividerSize;
            if (this.divider != null) {
                this.divider.setBounds(paddingLeft, bottom, paddingRight, i2);
                this.divider.draw(canvas);
            }
            // The paint fills the same strip again, but only when it is non-null.
            if (this.paint != null) {
                canvas.drawRect((float) paddingLeft, (float) bottom, (float) paddingRight, (float) i2, this.paint);
            }
        }
    }

    /**
     * Mirror of the bottom strips: a vertical strip right of each child plus its right margin,
     * spanning the padded height.
     */
    private void drawRightDividers(Canvas canvas, RecyclerView recyclerView) {
        int paddingTop = recyclerView.getPaddingTop();
        int paddingBottom = recyclerView.getMeasuredHeight() - recyclerView.getPaddingBottom();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int right = childAt.getRight() + ((RecyclerView.LayoutParams) childAt.getLayoutParams()).rightMargin;
            int i2 = right + this.dividerSize;
            if (this.divider != null) {
                this.divider.setBounds(right, paddingTop, i2, paddingBottom);
                this.divider.draw(canvas);
            }
            if (this.paint != null) {
                canvas.drawRect((float) right, (float) paddingTop, (float) i2, (float) paddingBottom, this.paint);
            }
        }
    }
}
