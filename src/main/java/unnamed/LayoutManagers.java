/*
 * Creates vertical, non-reversed RecyclerView layout managers. The grid version installs a
 * FullSpanLookup built from the same adapter and spanCount, so the lookup's full-row width matches
 * the grid's column count.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

public final class LayoutManagers {
    public static LinearLayoutManager createLinearLayoutManager(Context context) {
      return new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
    }
    public static GridLayoutManager createGridLayoutManager(Context context,ItemAdapter adapter,int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false);
        // Items that are FullSpanItem fill a whole row.
        layoutManager.setSpanSizeLookup(new FullSpanLookup(adapter,spanCount));
        return layoutManager;
    }
}
