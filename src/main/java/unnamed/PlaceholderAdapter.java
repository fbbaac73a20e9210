/*
 * Item binder for placeholder rows in a RecyclerView; it inflates a fixed layout into a view
 * holder that holds no data.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class PlaceholderAdapter extends BaseItemBinder {

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = inflater.inflate(2131427584, parent, false);
        return new PlaceholderViewHolder(itemView);
    }

    /**
     * Nothing is bound, so every row shows the layout as inflated, whatever the item.
     */
    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    }

    static final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
