/*
 * Binds one ResourceFlow into a section card with a header title, a count label and a nested list
 * of channel cards, laid out as a 4-column grid or a horizontal row depending on the flow's style.
 * Each bind rebuilds the layout manager, padding, decorations, card binders and scroll listener of
 * the recycled holder, then replaces its items, so nothing from a previously bound flow remains.
 * Item clicks and header clicks are forwarded to a MultiTypeClickListener built once in the
 * constructor, with the flow passed as the parent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.App;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowCardPresenter extends BaseItemBinder {

    /**
     * Built in the constructor, so it is non-null unless reassigned; the null checks below still
     * guard each use.
     */
    ResourceActionListener<OnlineResource> callback;
    private String listTag;

    public FlowCardPresenter(Activity activity, OnlineResource parent, String listTag,
                             FromStack fromStack) {
        this.listTag = listTag;
        this.callback = new MultiTypeClickListener(activity, parent, false, fromStack);
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(
            LayoutInflater inflater,
            ViewGroup parent) {

        View view = inflater.inflate(R.layout.live_flow_card, parent, false);
        FlowViewHolder vh = new FlowViewHolder(view);
        return vh;
    }

    /**
     * Both grid styles use the 4-column layout, but chooseCardClass picks the four-pic card only
     * for "4pic", so "4pic_circle" items are grid-laid but use the plain ChannelCard binder.
     */
    private static boolean isGridStyle(String style) {
        return "4pic".equals(style) || "4pic_circle".equals(style);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                          Object object) {

        final FlowViewHolder flowHolder = (FlowViewHolder) holder;
        final ResourceFlow flow = (ResourceFlow) object;
        final int adapterPosition = flowHolder.getAdapterPosition();

        if (flow == null) {
            return;
        }

        String style = flow.getStyle();
        Context context = holder.itemView.getContext();

        // The field is typed LinearLayoutManager, which GridLayoutManager extends, so it can hold
        // either kind.
        flowHolder.layoutManager = isGridStyle(style)
                ? new GridLayoutManager(context, 4)
                : new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        flowHolder.recyclerView.setLayoutManager(flowHolder.layoutManager);
        // Padding is reset to 0 for row styles because the holder may have been bound to a grid
        // flow before.
        if (isGridStyle(style)) {
            int padding = DimenUtils.dpToPx(App.applicationContext, 16);
            flowHolder.recyclerView.setPadding(padding, 0, padding, 0);
        } else {
            flowHolder.recyclerView.setPadding(0, 0, 0, 0);
        }
        // Decorations from the previous bind are removed first; otherwise spacing would pile up
        // each time a holder is recycled.
        if (!CollectionUtils.isEmpty(flowHolder.decorations)) {
            for (RecyclerView.ItemDecoration decoration : flowHolder.decorations) {
                flowHolder.recyclerView.removeItemDecoration(decoration);
            }
        }
        // Exactly one decoration is chosen by style, and it is kept in the holder so the next bind
        // can remove it.
        flowHolder.decorations = isGridStyle(style)
                ? Collections.singletonList(SpacingDecorations.linearSpacing(App.applicationContext))
                : Collections.singletonList(SpacingDecorations.staggeredSpacing(App.applicationContext));

        if (!CollectionUtils.isEmpty(flowHolder.decorations)) {
            for (RecyclerView.ItemDecoration decoration : flowHolder.decorations) {
                flowHolder.recyclerView.addItemDecoration(decoration);
            }
        }

        flowHolder.titleView.setText(ResourceTitles.localizedName(flow));
        flowHolder.subtitleView.setText(ResourceTitles.mostCountLabel(flow));
        flowHolder.tracker.showItem(adapterPosition, "TypeListCard");

        // Both binders forward clicks with this flow as the parent; their bindData callbacks do
        // nothing.
        final ChannelCard channelCard = new ChannelCard();
        channelCard.clickListener = new OnlineResource.ClickListener() {
            @Override
            public void onClick(OnlineResource resource, int position) {
                if (callback != null) callback.onItemClick(flow, resource, position);
            }

            @Override
            public void bindData(OnlineResource resource, int position) {
            }
        };

        final ChannelCard fourPicCard = new FourPicChannelCard();
        fourPicCard.clickListener = new OnlineResource.ClickListener() {
            @Override
            public void onClick(OnlineResource resource, int position) {
                if (callback != null) callback.onItemClick(flow, resource, position);
            }

            @Override
            public void bindData(OnlineResource resource, int position) {
            }
        };

        // FlowTypeResolver returns the same card class for every item in the flow, chosen from the
        // flow's style.
        flowHolder.adapter.register(TVChannel.class)
                .to(channelCard, fourPicCard)
                .withClassResolver(new FlowTypeResolver(flow));

        // Old items are cleared with a matching remove notification before new ones are inserted;
        // e.g. going from 5 items to 8 notifies removal of range (0, 5), then insertion of range
        // (0, 8), and an empty or null list leaves the nested list empty.
        int itemCount = flowHolder.items.size();
        if (flowHolder.items.size() > 0) {
            flowHolder.items.clear();
            flowHolder.adapter.notifyItemRangeRemoved(0, itemCount);
        }
        List<OnlineResource> list = flow.getResourceList();
        if (!CollectionUtils.isEmpty(list)) {
            flowHolder.items.addAll(list);
            flowHolder.adapter.notifyItemRangeInserted(0, list.size());
        }

        // Cleared first so that recycled holders do not stack one scroll listener per bind.
        flowHolder.recyclerView.clearOnScrollListeners();
        flowHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && callback != null) {
                    flowHolder.items.size();
                    flowHolder.layoutManager.findLastVisibleItemPosition();
                }
            }
        });
        // Disabling nested scrolling keeps the inner list out of the parent's nested-scroll
        // handling.
        flowHolder.recyclerView.setNestedScrollingEnabled(false);
        // The flow records its section index as the adapter position it was bound at.
        flow.setSectionIndex(adapterPosition);

        flowHolder.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" click reports the position captured at bind time.
                if (callback != null) callback.onMoreClick(flow, adapterPosition);
            }
        });
    }

    final class FlowViewHolder extends RecyclerView.ViewHolder {

        final ItemAdapter adapter;
        final View headerView;
        final RecyclerView recyclerView;
        FlowSection tracker;
        private Context context;
        /**
         * This same list instance is given to ItemAdapter, so it must be changed in place with
         * clear/addAll and never replaced.
         */
        List<OnlineResource> items = new ArrayList<>();
        TextView titleView;
        TextView subtitleView;
        List<RecyclerView.ItemDecoration> decorations;
        LinearLayoutManager layoutManager;

        public FlowViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            this.tracker = new FlowSection(listTag, itemView);
            this.headerView = itemView.findViewById(R.id.live_card_header);
            this.titleView = itemView.findViewById(R.id.live_card_name);
            this.subtitleView = itemView.findViewById(R.id.live_card_count);
            this.recyclerView = itemView.findViewById(R.id.live_card_list);
            this.adapter = new ItemAdapter(items);
            recyclerView.setAdapter(adapter);
        }

        static final Class chooseCardClass(ResourceFlow flow) {
            // Only the exact style "4pic" selects the four-pic card; every other style, null
            // included, gets ChannelCard.
            return "4pic".equals(flow.getStyle()) ? FourPicChannelCard.class
                    : ChannelCard.class;
        }
    }
}
