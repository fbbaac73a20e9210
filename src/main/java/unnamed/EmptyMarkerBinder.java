package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Shows an EmptyMarker, the placeholder a sliding list puts at an edge while it loads more, as a
 * spinner.
 */
public final class EmptyMarkerBinder extends BaseItemBinder {
    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
        };
    }
}
