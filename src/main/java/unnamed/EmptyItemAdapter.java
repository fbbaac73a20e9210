/*
 * Binds items to rows inflated from item_empty. The holder keeps no view references and binding
 * does nothing, so every row shows the layout exactly as inflated, whatever the item.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyItemAdapter extends BaseItemBinder {

    static final class EmptyItemHolder extends RecyclerView.ViewHolder {
        EmptyItemHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_empty, parent, false);
        return new EmptyItemHolder(itemView);
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // empty body
    }
}
