/*
 * Item binder that shows only the empty-state row: every holder it makes is an empty holder
 * inflated from item_binder_empty.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class CompactFeedAdapter extends EmptyNetErrorPresenter {
    public CompactFeedAdapter(EmptyNetErrorPresenter.ActionListener listener) {
        super(listener);
    }

    @Override
    protected final EmptyViewHolder createEmptyViewHolder(LayoutInflater inflater,
                                                          ViewGroup parent) {
        // Inflated without attaching, since the RecyclerView adds the view itself.
        return new EmptyViewHolder((inflater.inflate(R.layout.item_binder_empty,
                                                     parent,
                                                     false)));
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
                                                               ViewGroup parent) {
        // Delegates, so ordinary items also get the empty layout.
        return createEmptyViewHolder(inflater, parent);
    }
}
