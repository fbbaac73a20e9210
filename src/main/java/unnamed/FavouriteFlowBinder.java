/*
 * Binds one row of a parent list that shows a ResourceFlow of favourites as a horizontal child
 * RecyclerView. onCreateViewHolder inflates the row, and the holder builds the child list over its
 * own items list. onBindViewHolder sends a cards-viewed event, then handles only flows of type
 * CARD_FAVOURITE. For those it sizes the row, registers child binders by item class and swaps the
 * child items. Every child click or bind, and any click on the row's root layout, is forwarded to
 * the shared loader along with the flow, so one MultiTypeClickListener handles the whole row.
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
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.ArrayList;
import java.util.List;

public class FavouriteFlowBinder extends ItemBinder {

    /**
     * This is the host resource. It is passed both to each analytics event and to the loader that
     * the constructor builds.
     */
    private OnlineResource resource;
    private FromStack fromStack;

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
                                              ViewGroup parent) {
        return new ResourceFlowViewHolder(inflater.inflate(R.layout.item_next_recycleview_layout, parent, false));
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ResourceFlowViewHolder sectionHolder = (ResourceFlowViewHolder) holder;
        ResourceFlow sectionResource = (ResourceFlow) item;
        // This event fires for any item, including null and non-favourite flows, because it runs
        // before the CARD_FAVOURITE check below.
        AnalyticsEvents.sendCardsViewed(resource, sectionResource, fromStack, sectionHolder.getAdapterPosition());
        // The position is captured once per bind. It is used for showItem, setSectionIndex and the
        // more-click listener, which keeps this value even if the row moves later.
        final int adapterPosition = sectionHolder.getAdapterPosition();

        // For a null flow or any other card type, the holder is left untouched and its views keep
        // whatever an earlier bind set.
        if (sectionResource != null && ResourceType.CardType.CARD_FAVOURITE.equals(sectionResource.getType())) {
            ViewGroup.LayoutParams lp = sectionHolder.itemView.getLayoutParams();
            // Holders are recycled, so the height has to be set both ways. A zero height collapses
            // the row for an empty flow, and WRAP_CONTENT restores it when the row is reused for a
            // non-empty one.
            if (CollectionUtils.isEmpty(sectionResource.getResourceList())) {
                lp.height = 0;
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            sectionHolder.itemView.setLayoutParams(lp);

            // This final copy lets the anonymous listeners below capture the flow.
            final ResourceFlow flow = sectionResource;
            sectionHolder.cardHelper.showItem(adapterPosition, "TypeListCard");

            // The seven child binders each get an identical ClickListener. It forwards the click
            // or bind to loader, together with this row's flow, and does nothing while loader is
            // null.
            final ThreePicFeedBinder adapter1 = new ThreePicFeedBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemBind(flow, resource, position);
                    }
                }
            });
            final DefaultFeedBinder adapter2 = new DefaultFeedBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemBind(flow, resource, position);
                    }
                }
            });
            final TvShowBinder adapter3 = new TvShowBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemBind(flow, resource, position);
                    }
                }
            });
            final TvSeasonBinder adapter4 = new TvSeasonBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemBind(flow, resource, position);
                    }
                }
            });
            final AlbumBinder adapter5 = new AlbumBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemBind(flow, resource, position);
                    }
                }
            });
            final PlayListBinder adapter6 = new PlayListBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemBind(flow, resource, position);
                    }
                }
            });
            final SlideFeedBinder adapter7 = new SlideFeedBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (loader != null) {
                        loader.onItemBind(flow, resource, position);
                    }
                }
            });

            // Feed items have three candidate binders, and classFor picks one per item from its
            // type. The other four classes each map straight to a single binder.
            sectionHolder.adapter.register(Feed.class).withBinders(adapter1, adapter2, adapter7).withClassResolver(feed -> sectionHolder.classFor((Feed) feed));
            sectionHolder.adapter.register(TvShow.class, adapter3);
            sectionHolder.adapter.register(TvSeason.class, adapter4);
            sectionHolder.adapter.register(Album.class, adapter5);
            sectionHolder.adapter.register(PlayList.class, adapter6);

            // The old items are removed before the new ones are added, so the adapter is told both
            // changes. For example, with 5 old items and 3 new ones, it gets
            // notifyItemRangeRemoved(0, 5) and then notifyItemRangeInserted(0, 3).
            int oldSize = sectionHolder.items.size();
            if (sectionHolder.items.size() > 0) {
                sectionHolder.items.clear();
                sectionHolder.adapter.notifyItemRangeRemoved(0, oldSize);
            }

            // sectionHolder.items is the same list passed to the TypeAdapter constructor, so
            // editing it in place changes what that adapter was given.
            List<OnlineResource> items = sectionResource.getResourceList();
            if (!CollectionUtils.isEmpty(items)) {
                sectionHolder.items.addAll(items);
                sectionHolder.adapter.notifyItemRangeInserted(0, items.size());
            }

            // Clearing the listeners first stops a recycled holder from collecting one more scroll
            // listener on every bind.
            sectionHolder.recyclerView.clearOnScrollListeners();
            sectionHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && loader != null) {
                        sectionHolder.items.size();
                        sectionHolder.layoutManager.findLastVisibleItemPosition();
                    }
                }
            });
            // This stores the row's adapter position on the flow.
            flow.setSectionIndex(adapterPosition);
            sectionHolder.recyclerView.setNestedScrollingEnabled(false);

            // The click listener is set again on every bind, so it always carries this bind's flow
            // and position.
            sectionHolder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (loader != null) {
                        loader.onMoreClick(flow, adapterPosition);
                    }
                }
            });
        }
    }


    public FavouriteFlowBinder(
            Activity activity,
            OnlineResource resource,
            String title,
            FromStack fromStack) {

        // The fields are set before any holder exists, because each ResourceFlowViewHolder
        // constructor reads title.
        this.title = title;
        this.resource = resource;
        this.fromStack = fromStack;
        // The third argument is false here, while SelfProfileBinder.createLoader passes true.
        this.loader = new MultiTypeClickListener(activity, resource, false, fromStack);
    }

    private String title;
    /**
     * The listeners read this field when a click or bind happens, not when they are created, so
     * any later value of loader applies to rows that are already bound.
     */
    ResourceActionListener<OnlineResource> loader;

    /**
     * This is an inner class so that its constructor can read the outer binder's title.
     */
    final class ResourceFlowViewHolder extends RecyclerView.ViewHolder {

        final TypeAdapter adapter;
        FlowSection cardHelper;
        final LinearLayoutManager layoutManager;
        final RecyclerView recyclerView;
        List<OnlineResource> items;
        private TextView titleView;
        private Context context;
        final View clickTarget;

        public ResourceFlowViewHolder(View itemView) {

            super(itemView);

            this.items = new ArrayList<>();
            this.context = itemView.getContext();
            this.cardHelper = new FlowSection(title, itemView);

            this.clickTarget = itemView.findViewById(R.id.root_layout);
            this.titleView = itemView.findViewById(R.id.title_view);
            // The header always shows the recent_recommend string. The binder's title goes only to
            // FlowSection.
            titleView.setText(context.getString(R.string.recent_recommend));

            this.recyclerView = itemView.findViewById(R.id.resource_recycler_view);

            Context context = itemView.getContext();
            // The child list scrolls horizontally and is not reversed.
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            this.adapter = new TypeAdapter(this.items);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(SpacingDecorations.staggeredSpacing(context));
        }

        /**
         * Picks the Feed binder from the feed's type. A music video gets ThreePicFeedBinder, a
         * movie video gets SlideFeedBinder, and any other type falls back to DefaultFeedBinder.
         */
        final Class classFor(Feed itemMediaFile) {

            ResourceType type = itemMediaFile.getType();

            if (ResourceTypeChecks.isMusicVideo(type)) {
                return ThreePicFeedBinder.class;
            } else if (ResourceTypeChecks.isMovieVideo(type)) {
                return SlideFeedBinder.class;
            }

            return DefaultFeedBinder.class;
        }
    }
}
