/*
 * Inflates a fixed empty layout for its items and binds nothing, so an item's data never changes
 * the view.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.R;

public final class EmptyFlowDelegate extends ItemBinder {

    public EmptyFlowDelegate() {
    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.video_item_empty, parent, false);
        Context context = v.getContext();
        return new EmptyViewHolder(v);
    }

    /**
     * Nothing to bind; the view stays exactly as inflated.
     */
    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {

    }
}
