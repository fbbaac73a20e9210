/*
 * Binds publisher items with the four-picture publisher layout, inflating it into
 * PublisherBinder's holder and leaving the binding itself to PublisherBinder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class Publisher4PicBinder extends PublisherBinder {
    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    public Publisher4PicBinder(OnlineResource.ClickListener clicklistener) {
        super(clicklistener, false);
    }

    @Override
    protected final PublisherViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        // Both holder-creation paths return this holder, so the layout must provide the views
        // PublisherViewHolder expects.
        final PublisherViewHolder viewhloder = new PublisherViewHolder(inflater.inflate(R.layout.online_publisher_4_pic, parent, false));
        return viewhloder;
    }
}
