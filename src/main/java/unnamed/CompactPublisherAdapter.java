/*
 * Publisher rows built from the item_channel layout. Binding and clicks stay in PublisherBinder,
 * and rows keep the width their layout declares.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class CompactPublisherAdapter extends PublisherBinder {

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    public CompactPublisherAdapter(OnlineResource.ClickListener clickListener) {
        // Passing false turns off the full-width stretch. Each holder then keeps the width given
        // in item_channel instead of matching its parent.
        super(clickListener, false);
    }

    @Override
    protected final PublisherViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_channel, parent, false);
        return new PublisherViewHolder(itemView);
    }

}
