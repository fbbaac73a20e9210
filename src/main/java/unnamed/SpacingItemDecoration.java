/*
 * Gives every RecyclerView item the same offsets, left and right from the constructor with zero
 * top and bottom, regardless of position or layout manager. Two neighbours in a row are therefore
 * separated by right plus left, for example 4 + 4 = 8.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public SpacingItemDecoration(int left, int right) {
        this.left = left;
        this.top = 0;
        this.right = right;
        this.bottom = 0;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.left = this.left;
        rect.top = this.top;
        rect.right = this.right;
        rect.bottom = this.bottom;
    }
}
