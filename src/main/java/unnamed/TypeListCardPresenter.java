/*
 * Binds a history-type ResourceFlow into a card row that holds a horizontally scrolling list of
 * resources. The constructor builds a MultiTypeClickListener that receives item click, item bind
 * and header "more" events. Each holder owns an ItemAdapter backed by its own items list. Binding
 * reports the card view to analytics and sizes the row by whether the flow has resources. It also
 * registers three Feed binders chosen per feed type, swaps the list contents in place and rewires
 * the scroll and header listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;

import java.util.ArrayList;
import java.util.List;

public class TypeListCardPresenter extends BaseItemBinder  {

    /**
     * Every callback checks this for null before forwarding, so a null listener silently drops
     * clicks and bind events.
     */
    ResourceActionListener<OnlineResource> itemListener;
    private FromStack fromStack;

    /**
     * Builds the horizontal list once per inflated view. Because the adapter is tied to the items
     * list, binding changes that list in place instead of creating a new adapter.
     */
    final class TypeListCardViewHolder extends RecyclerView.ViewHolder {
        // Owning presenter, reached by the listeners set in onBindViewHolder.
        final TypeListCardPresenter presenter = TypeListCardPresenter.this;
        private Context context;
        final View headerView;
        private TextView titleView;
        final RecyclerView recyclerView;
        final LinearLayoutManager layoutManager;
        /**
         * Shared with the adapter. Any change must go through this same list and be followed by
         * the matching notify call.
         */
        List<OnlineResource> items = new ArrayList<OnlineResource>();
        final ItemAdapter adapter;
        FlowSection cardHelper;

        /**
         * Acts as the class linker for registered Feed items. A slide-card type maps to
         * SlideFeedCard, otherwise a poster type maps to PosterMediumBinder, and every other type
         * falls back to ProgressFeedBinder.
         */
        static final Class getCardClass(Feed item) {
            return ResourceTypeChecks.isSlideCardType(item.getType()) ? SlideFeedCard.class
                    : ResourceTypeChecks.isPosterType(item.getType()) ? PosterMediumBinder.class : ProgressFeedBinder.class;
        }

        public TypeListCardViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            // Reads the presenter's gTabName, which the constructor sets before any holder can be
            // created.
            cardHelper = new FlowSection(gTabName, itemView);

            headerView = itemView.findViewById(R.id.header);
            titleView = itemView.findViewById(R.id.title);
            titleView.setText(context.getString(R.string.type_list_card_title));
            recyclerView = itemView.findViewById(R.id.recycler_view);
            Context ctx = itemView.getContext();
            // Horizontal and not reversed, so item 0 sits at the leading edge.
            layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
            this.recyclerView.setLayoutManager(layoutManager);
            adapter = new ItemAdapter(items);
            this.recyclerView.setAdapter(adapter);
            this.recyclerView.addItemDecoration(SpacingDecorations.horizontalSpacing(context));
            // 18 dp is converted to pixels for the current screen density before being used as the
            // section's top padding.
            cardHelper.paddingTop = SpacingDecorations.dpToPx(context, 18);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TypeListCardViewHolder(inflater.inflate(R.layout.type_list_card_layout, parent, false));
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {

        final TypeListCardViewHolder vh = (TypeListCardViewHolder) holder;
        final ResourceFlow resourceFlow = (ResourceFlow) item;
        // Reports the card as viewed using the presenter's resource, the flow, fromStack and the
        // holder's current adapter position.
        AnalyticsEvents.sendCardsViewed(resource, resourceFlow, fromStack, vh.getAdapterPosition());

        // Captured once here; the section index and the header click use this value rather than
        // re-reading the position later.
        final int adapterPosition = vh.getAdapterPosition();

        if (null == resourceFlow) return;

        // check type first
        if (!(ResourceType.CardType.CARD_HISTORY.equals(resourceFlow.getType())))
            return;

        ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();
        // A null or empty resource list collapses the row to zero height instead of removing it
        // from the outer list; otherwise the row wraps its content.
        if (CollectionUtils.isEmpty(resourceFlow.getResourceList())) {
            lp.height = 0;
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        vh.itemView.setLayoutParams(lp);

        vh.cardHelper.showItem(vh.getAdapterPosition(), "TypeListCard");

        // All three binders forward events the same way: clicks go to onItemClick and binds go to
        // onItemBind, with the flow, the card and its index. Each also has showProgress turned on.
        final SlideFeedCard slideCard = new SlideFeedCard(new OnlineResource.ClickListener() {
            @Override
            public void onClick(OnlineResource card, int i) {
                if (vh.presenter.itemListener != null)
                    vh.presenter.itemListener.onItemClick(resourceFlow, card, i);
            }

            @Override
            public void bindData(OnlineResource card, int i) {
                if (vh.presenter.itemListener != null)
                    vh.presenter.itemListener.onItemBind(resourceFlow, card, i);
            }
        });
        slideCard.showProgress = true;

        final ProgressFeedBinder progressFeedBinder = new ProgressFeedBinder(new OnlineResource.ClickListener() {
            @Override
            public void onClick(OnlineResource card, int i) {
                if (vh.presenter.itemListener != null)
                    vh.presenter.itemListener.onItemClick(resourceFlow, card, i);
            }

            @Override
            public void bindData(OnlineResource card, int i) {
                if (vh.presenter.itemListener != null)
                    vh.presenter.itemListener.onItemBind(resourceFlow, card, i);
            }
        });
        progressFeedBinder.showProgress = true;

        FeedCoverCard feedMediumBinding = new PosterMediumBinder(new OnlineResource.ClickListener() {
            @Override
            public void onClick(OnlineResource card, int i) {
                if (vh.presenter.itemListener != null)
                    vh.presenter.itemListener.onItemClick(resourceFlow, card, i);
            }

            @Override
            public void bindData(OnlineResource card, int i) {
                if (vh.presenter.itemListener != null)
                    vh.presenter.itemListener.onItemBind(resourceFlow, card, i);
            }
        });
        feedMediumBinding.showProgress = true;

        // Maps Feed items to the three binders, and getCardClass picks which one renders each
        // item.
        vh.adapter.register(Feed.class)
                .to(slideCard, progressFeedBinder, feedMediumBinding)
                .withClassLinker(feed -> TypeListCardViewHolder.getCardClass((Feed) feed));

        // The old count is captured before clearing, because size() is 0 afterwards. For example,
        // 5 old items and 3 new ones produce notifyItemRangeRemoved(0, 5) followed by
        // notifyItemRangeInserted(0, 3).
        int itemCount = vh.items.size();
        if (vh.items.size() > 0) {
            vh.items.clear();
            vh.adapter.notifyItemRangeRemoved(0, itemCount);
        }
        List<OnlineResource> list = resourceFlow.getResourceList();
        // A null or empty list leaves items empty after the removal above.
        if (!CollectionUtils.isEmpty(list)) {
            vh.items.addAll(list);
            vh.adapter.notifyItemRangeInserted(0, list.size());
        }

        // Old scroll listeners are removed first so that rebinding a recycled row does not stack
        // listeners that capture an earlier flow.
        vh.recyclerView.clearOnScrollListeners();
        vh.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && vh.presenter.itemListener != null) {
                    TypeListCardPresenter p = vh.presenter;
                    int iCount = vh.items.size();
                    int lastVisible = vh.layoutManager.findLastVisibleItemPosition();
                }
            }
        });
        // Turns off nested scrolling for the inner list so its scrolls are not handed to the outer
        // scrolling parent.
        vh.recyclerView.setNestedScrollingEnabled(false);

        // Stores the row's position on the flow itself.
        resourceFlow.setSectionIndex(adapterPosition);
        // A tap on the header asks the listener for more of this flow, passing the position
        // captured above.
        vh.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (vh.presenter.itemListener != null)
                    vh.presenter.itemListener.onMoreClick(resourceFlow, adapterPosition);
            }
        });

    }

    private String gTabName;
    private OnlineResource resource;

    /**
     * Keeps the tab name for each holder's FlowSection, and keeps the resource and fromStack for
     * analytics. The same resource and fromStack also go into the MultiTypeClickListener that
     * serves as the item listener.
     */
    public TypeListCardPresenter(Activity activity, OnlineResource resource, String tabName,
                                 FromStack fromStack) {
        this.gTabName = tabName;
        this.resource = resource;
        this.fromStack = fromStack;
        this.itemListener = new MultiTypeClickListener(activity, resource, false, fromStack);
    }
}
