/*
 * Binds a ResourceFlow into a card with a title, a more button and a nested RecyclerView of the
 * flow's resources. onBindViewHolder picks a layout manager from the flow's style string through
 * the static style checks and swaps the item decorations. It then fills the header through
 * FlowViewHolder.bindFlow and hands the inner TypeAdapter to the subclass's bindItems before
 * diffing in the new resource list. Subclasses supply the click listener, the decorations for a
 * style and the item registrations. Each holder asks for its own listener and flow title when it
 * is constructed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.App;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.util.List;

public abstract class AbstractFlowDelegate extends ItemBinder {

    /**
     * resource is the page-level resource sent with every cards-viewed event; title, when
     * non-empty, becomes the text of the more button.
     */
    protected OnlineResource resource;
    protected FromStack fromStack;
    protected Activity activity;
    protected String title;

    public AbstractFlowDelegate(Activity activity, OnlineResource resource, FromStack fromStack) {
        this.activity = activity;
        this.resource = resource;
        this.fromStack = fromStack;
    }

    /**
     * Returns null here, so each holder's flowTitle is empty and the TypeListCard item event in
     * onBindViewHolder is skipped unless a subclass overrides this.
     */
    public String getFlowTitle() {
        return null;
    }

    /*Flow Style*/

    public static boolean isBigTop(String style) {
        return "big_top".equals(style) || "big_pic_top".equals(style);
    }

    public static boolean isTwoPic(String style) {
        return "two_pic".equals(style) || "two_pic".equals(style) || "small_pic_2".equals(style);
    }

    public static boolean isThreePic(String style) {
        return "3pic".equals(style) || "3pic_vertical".equals(style);
    }

    public static boolean isFourPic(String style) {
        return "4pic".equals(style) || "4pic_circle".equals(style);
    }

    public static boolean isPicLeft(String style) {
        return "pic_left".equals(style) || "small_pic_left".equals(style);
    }


    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new FlowViewHolder(inflater.inflate(R.layout.card_feed_flow_simple, parent, false));
    }

    @Override
    protected final void onBindViewHolder(final RecyclerView.ViewHolder holder, Object item) {
        final FlowViewHolder a = (FlowViewHolder) holder;
        final ResourceFlow flow = (ResourceFlow) item;
        final int position = a.getAdapterPosition();
        AnalyticsEvents.sendCardsViewed(resource, flow, fromStack, position);
        int p = a.getAdapterPosition();
        if (flow == null) {
            return;
        }
        final String style = flow.getStyle();
        Context context = a.itemView.getContext();
        // The style picks the layout: big_top and pic_left styles stack vertically, and two_pic,
        // 3pic and 4pic styles become 2, 3 and 4 column grids. Anything else, null included,
        // scrolls horizontally. For example "4pic_circle" yields a 4-span GridLayoutManager, which
        // still fits the LinearLayoutManager field because the grid manager extends it.
        a.layoutManager = isBigTop(style)
                ? new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                : isTwoPic(style)
                ? new GridLayoutManager(context, 2)
                : isThreePic(style)
                ? new GridLayoutManager(context, 3)
                : isFourPic(style)
                ? new GridLayoutManager(context, 4)
                : isPicLeft(style)
                ? new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                : new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        a.recyclerView.setLayoutManager(a.layoutManager);
        // Only four-column grids get 16dp side padding; every other style resets it to zero, since
        // a recycled holder may still carry the padding from an earlier four-column flow.
        if (isFourPic(style)) {
            int p1 = SpacingDecorations.dpToPx(App.instance, 16);
            a.recyclerView.setPadding(p1, 0, p1, 0);
        } else {
            a.recyclerView.setPadding(0, 0, 0, 0);
        }
        // Decorations from the previous bind are removed before the new ones are added; otherwise
        // each rebind of a recycled holder would stack another set of spacings on the inner list.
        if (!CollectionUtils.isEmpty(a.decorations)) {
            for (RecyclerView.ItemDecoration decoration : a.decorations) {
                a.recyclerView.removeItemDecoration(decoration);
            }
        }
        a.decorations = createItemDecorations(style);
        if (!CollectionUtils.isEmpty(a.decorations)) {
            for (RecyclerView.ItemDecoration decoration : a.decorations) {
                a.recyclerView.addItemDecoration(decoration);
            }
        }

        a.bindFlow(flow, p);
        a.title.setText(ResourceTitles.localizedName(flow));
        a.subtitle.setText(null);
        if (!TextUtils.isEmpty(a.flowTitle)) {
            a.analytics.showItem(p, "TypeListCard");
        }
        a.divider.setVisibility(a.visible ? View.VISIBLE : View.GONE);
        a.recyclerView.setFocusableInTouchMode(false);
        a.recyclerView.requestFocus();
        // The subclass registers its item types on the adapter before the item list is replaced
        // below.
        bindItems(a.adapter, flow, a.listener);

        // The old list is captured before replacement so DiffUtil can compare it with the flow's
        // list and dispatch only the inserts, removals and changes to the adapter, rather than
        // rebinding every row.
        List oldList = a.adapter.items;
        a.adapter.items = flow.getResourceList();
        DiffUtil.calculateDiff(new ResourceDiffCallback(oldList, a.adapter.items)).dispatchUpdatesTo(a.adapter);

        // Listeners from the previous bind are cleared first, so a recycled holder keeps a single
        // scroll listener tied to the current flow.
        a.recyclerView.clearOnScrollListeners();
        a.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && a.listener != null) {
                    List<OnlineResource> list = flow.getResourceList();
                    if (list == null) {
                        return;
                    }
                    int size = list.size();
                    int lastFullyVisiblePosition = a.layoutManager.findLastVisibleItemPosition();
                }
            }
        });
    }

    /**
     * Holds the views of one flow card plus state kept across rebinds: the inner adapter, the
     * current decorations and the layout manager. Field initializers run before the constructor
     * body, so listener and flowTitle are already set when FlowSection is created, and
     * createListener runs once per holder rather than once per bind.
     */
    public final class FlowViewHolder extends RecyclerView.ViewHolder {
        private final TextView moreView;
        final TextView title;
        final TextView subtitle;
        final RecyclerView recyclerView;
        final View divider;
        final TypeAdapter adapter;
        final FlowSection analytics;
        List<RecyclerView.ItemDecoration> decorations;
        LinearLayoutManager layoutManager;
        ResourceActionListener<OnlineResource> listener = AbstractFlowDelegate.this.createListener();
        String flowTitle = AbstractFlowDelegate.this.getFlowTitle();
        private boolean showTitle = true;
        boolean visible = true;

        public FlowViewHolder(View itemView) {
            super(itemView);
            analytics = new FlowSection(flowTitle, itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            moreView = itemView.findViewById(R.id.more);
            divider = itemView.findViewById(R.id.divider);
            adapter = new TypeAdapter();
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }

        /**
         * Stores the adapter position on the flow as its section index. It then shows the more
         * button, using the delegate's title as its text if one is set, and wires it to the
         * listener's onMoreClick with this flow and position.
         */
        final void bindFlow(final ResourceFlow flow, final int position) {
            flow.setSectionIndex(position);
            if (showTitle) {
                if (!TextUtils.isEmpty(AbstractFlowDelegate.this.title)) {
                    moreView.setText(AbstractFlowDelegate.this.title);
                }
                moreView.setVisibility(View.VISIBLE);
                moreView.setOnClickListener(new ActionUtils.BaseAction() {
                    @Override
                    public void onClicked() {
                        if (null != listener) {
                            listener.onMoreClick(flow, position);
                        }
                    }
                });
            } else {
                moreView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Called once per FlowViewHolder during its construction; the uses in this class check the
     * result for null before calling it.
     */
    public abstract ResourceActionListener<OnlineResource> createListener();

    /**
     * Returns the decorations for the given style; null or an empty list adds no decorations.
     */
    public abstract List<RecyclerView.ItemDecoration> createItemDecorations(String style);

    /**
     * Registers the item binders for the flow's resources on the holder's inner adapter; called on
     * every bind, before the adapter's item list is replaced.
     */
    public abstract void bindItems(TypeAdapter adapter, ResourceFlow flow, ResourceActionListener<OnlineResource> listener);
}
