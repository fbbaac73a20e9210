/*
 * Adds spacing around the items of a four-column grid, skipping the first headerCount adapter
 * positions.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount = 4;
    private int spacing;
    private boolean includeEdge;

    private int headerCount = 0;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
        this.includeEdge = false;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view,
                                     RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Header positions, and views whose adapter position is NO_POSITION (-1), are left with
        // outRect untouched.
        if (position >= headerCount) {
            position -= headerCount;
            // Offsets are split so that every column gets the same total horizontal space. With
            // spacing 8 and no edges, column 0 gets left 0 and right 6, column 1 gets left 2 and
            // right 4, and column 3 gets left 6 and right 0.
            int column = position % spanCount;
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // With edges enabled, only the first row also gets top spacing, which together
                // with the bottom spacing gives the grid a border on every side.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                outRect.bottom = spacing;
            }
        }
    }

}
