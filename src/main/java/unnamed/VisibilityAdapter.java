/*
 * Binds list items to rows inflated from item_visibility. The holder caches the row's sync_content
 * view once, and bindViewHolder makes that cached view visible for every item, ignoring the item
 * itself.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class VisibilityAdapter extends BaseItemBinder {
    static final class VisibilityHolder extends RecyclerView.ViewHolder {
        final View contentView;

        VisibilityHolder(View itemView) {
            super(itemView);
            this.contentView = itemView.findViewById(R.id.sync_content);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        View itemView = inflater.inflate(R.layout.item_visibility, parent, false);
        return new VisibilityHolder(itemView);
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ((VisibilityHolder) holder).contentView.setVisibility(View.VISIBLE);
    }
}
