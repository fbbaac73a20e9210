/*
 * Shows a flow of channels as a horizontal row. Each bind builds a new layout manager and a
 * TypeAdapter over the flow's resources, which renders Channel items with ChannelAdapterDelegate.
 * Channel taps are logged as an event and then forwarded with the enclosing flow to the
 * ChannelListener. Item callbacks pass straight through.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.next.Channel;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.til.colombia.dmp.android.DmpManager;

public class ChannelFlowDelegate extends ItemBinder {
    /**
     * delegate sub section views callbacks to parent
     */
    ChannelListener listener;

    public ChannelFlowDelegate(ChannelListener listener) {
        this.listener = listener;
    }

    public interface ChannelListener {
        void onItemClick(OnlineResource flow, int position);

        void onChannelClick(OnlineResource resource, Channel channel);

    }

    final class ChannelViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.flow_recycler_view);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.video_item_channel_flow, parent, false);
        return new ChannelViewHolder(v);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        final ChannelViewHolder a = (ChannelViewHolder) holder;
        final ResourceFlow flow = (ResourceFlow) item;
        int position = a.getAdapterPosition();
        if (flow == null) {
            return;
        }

        // A new horizontal layout manager and adapter are created on each bind, replacing those
        // left from an earlier flow on a recycled holder.
        final LinearLayoutManager manager = new LinearLayoutManager(a.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        a.recyclerView.setLayoutManager(manager);

        TypeAdapter adapter = new TypeAdapter(flow.getResourceList());
        // Only Channel items are registered; the inner click listener maps that delegate's
        // callbacks onto this delegate's listener.
        adapter.register(Channel.class, new ChannelAdapterDelegate(new ChannelAdapterDelegate.ChannelClickListener() {
            @Override
            public void onChannelClick(Channel item, int position) {
                final String title = item.getName();
                // The event value is the channel name after a "buzz/" prefix; any exception from
                // the event calls is swallowed, so the click still reaches the listener.
                try {
                    DmpManager.getInstance().addEvents("int:sxn", "buzz" + "/" + title);
                    DmpManager.getInstance().completeSession();
                } catch (Exception ignored) {
                }
                if (listener != null) {
                    listener.onChannelClick(flow, item);
                }
            }

            @Override
            public void onItemClick(OnlineResource resource, int position) {
                if (listener != null) {
                    listener.onItemClick(resource, position);
                }
            }
        }));

        a.recyclerView.setAdapter(adapter);
        // Clearing first keeps a single scroll listener per holder across rebinds.
        a.recyclerView.clearOnScrollListeners();
        a.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
                    int size = flow.getResourceList().size();
                    int lastFullyVisiblePosition = manager.findLastVisibleItemPosition();
                }
            }
        });
        new GravitySnapHelper().attachToRecyclerView(a.recyclerView);
    }
}
