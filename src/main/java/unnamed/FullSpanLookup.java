/*
 * Tells a GridLayoutManager how many spans each adapter position takes, based on the adapter's
 * items list.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;

final class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final ItemAdapter adapter;
    final int spanCount;

    FullSpanLookup(ItemAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int position) {
        // A valid position holding anything but a FullSpanItem takes one span. FullSpanItem
        // entries and positions outside the list take all spanCount spans, for example a whole row
        // of 3 when spanCount is 3.
        if (Validators.hasIndex(adapter.items, position) && !(adapter.items.get(position) instanceof FullSpanItem)) {
            return 1;
        }
        return spanCount;
    }
}
