/*
 * Binds one original-content flow card in a RecyclerView: a header with tag, subtitle and
 * description, a background image, and a horizontal inner list of the flow's resources.
 * onBindViewHolder fills the card and registers per-type child binders whose callbacks forward to
 * resourceAction with the current flow. It then replaces the inner list's items. Clicks on the
 * card body, the header and the inner items all end in resourceAction, and the card-body click
 * also sends a featuredCardClicked analytics event first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.MxOriginalResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OriginalFlowBinder extends ItemBinder {
    String sourceName;
    /**
     * The tab or page resource this card sits in; it is sent as tab info in the click event and as
     * the first argument of sendCardsViewed.
     */
    OnlineResource resource;
    FromStack fromStack;
    /**
     * Receives every click and bind callback from the card and its inner items; the constructor
     * sets it to a MultiTypeClickListener.
     */
    ResourceActionListener<OnlineResource> resourceAction;

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new FlowViewHolder(inflater.inflate(R.layout.online_banner_development, parent, false));
    }

    @Override
    protected final void onBindViewHolder(final RecyclerView.ViewHolder holder, Object item) {
        FlowViewHolder flowViewHolder = (FlowViewHolder) holder;
        final MxOriginalResourceFlow flow = (MxOriginalResourceFlow) item;
        // A card-viewed event is sent on every bind, including rebinds after the card scrolls back
        // into view.
        AnalyticsEvents.sendCardsViewed(resource, flow, fromStack, holder.getAdapterPosition());
        // Captured once, so every callback below reports this bind-time position even if the card
        // later moves without a rebind.
        final int adapterPosition = flowViewHolder.getAdapterPosition();
        if (flow != null) {
            flowViewHolder.titleView.setText(flow.getTagName());
            // Color.parseColor expects forms such as #RRGGBB; with an empty tag color the title
            // background is left as it is.
            if (!TextUtils.isEmpty(flow.getTagColor())) {
                flowViewHolder.titleView.setBackgroundColor(Color.parseColor(flow.getTagColor()));
            }
            if (!TextUtils.isEmpty(flow.getBackgroundImage())) {
                ImageView backgroundView = flowViewHolder.backgroundImage;
                String backgroundImage = flow.getBackgroundImage();
                // The shared background options are built on first use.
                if (ImageOptions.flowBackgroundOptions == null) {
                    ImageOptionsHolder.Builder builder = new ImageOptionsHolder.Builder();
                    builder.imageOnLoading = R.drawable.bg_original_placeholder;
                    builder.imageForEmptyUri = R.drawable.bg_original_placeholder;
                    builder.imageOnFail = R.drawable.bg_original_placeholder;
                    builder.cacheInMemory = true;
                    builder.cacheOnDisk = true;
                    builder.considerExifParams = true;
                    // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 1000x500
                    // background takes about 1,000,000 bytes rather than 2,000,000, at the cost of
                    // any alpha.
                    ImageOptions.flowBackgroundOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
                }
                PosterLoader.loadImage(backgroundView, backgroundImage, ImageOptions.flowBackgroundOptions);
            }
            flowViewHolder.subtitleView.setText(ResourceTitles.localizedName(flow));
            flowViewHolder.descriptionView.setText(flow.getDescription());

            List<OnlineResource> children = flow.getResourceList();
            // Only the first resource is used for the card-body click; an empty list leaves it
            // null, so that click does nothing.
            OnlineResource firstResource = children.isEmpty() ? null : children.get(0);

            flowViewHolder.adContainer.setOnClickListener(new ActionUtils.BaseAction() {
                @Override
                public final void onClicked() {
                    // Both checks run at click time; the event is built and sent before the click
                    // is forwarded, so analytics sees each forwarded click.
                    if (OriginalFlowBinder.this.resourceAction != null && firstResource != null) {
                        OnlineResource tab = OriginalFlowBinder.this.resource;
                        MxOriginalResourceFlow cardFlow = flow;
                        OnlineResource listValue = firstResource;
                        FromStack fromStack = OriginalFlowBinder.this.fromStack;
                        // The params map is filled in place by the helpers below before the event
                        // is sent.
                        Event event = new FilteredEvent("featuredCardClicked", Tracking.generalHandler);
                        Map<String, Object> params = event.getParams();
                        AnalyticsEvents.putResourceNameInfo(listValue, params);
                        AnalyticsEvents.putTabInfo(tab, params);
                        AnalyticsEvents.putCardInfo(cardFlow, params);
                        AnalyticsEvents.putStackInto(params, "fromStack", fromStack);
                        Analytics.send(event);
                        // The flow is passed as the container and the first resource as the
                        // clicked item.
                        OriginalFlowBinder.this.resourceAction.onItemClick(flow, listValue, adapterPosition);
                    }
                }
            });
            ViewGroup.LayoutParams layoutParams = flowViewHolder.itemView.getLayoutParams();
            // Collapse the card when the flow has no items.
            if (CollectionUtils.isEmpty(flow.getResourceList())) {
                layoutParams.height = 0;
            } else {
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so a flow with 3 items sizes to its
                // content, while one with 0 items gets height 0 and takes no space.
                layoutParams.height = -2;
            }
            // Setting the params again makes the view lay out with the new height.
            flowViewHolder.itemView.setLayoutParams(layoutParams);
            flowViewHolder.cardHelper.showItem(adapterPosition, "TypeListCard");

            // Child binders are rebuilt on every bind so their callbacks capture this flow; a
            // recycled holder then reports clicks against the flow it shows now.
            ThreePicFeedBinder threePicFeedBinder = new ThreePicFeedBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource feed, int position) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        // Only Feed items are routed to this binder, through the Feed registration
                        // below, which is what the cast relies on.
                        OriginalFlowBinder.this.resourceAction.onItemClick(flow, (Feed) feed, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource feed, int position) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemBind(flow, feed, position);
                    }
                }
            }, (byte) 0);
            DefaultFeedBinder defaultFeedBinder = new DefaultFeedBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource feed, int adapterPosition) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemClick(flow, feed, adapterPosition);
                    }
                }

                @Override
                public final void bindData(OnlineResource feed, int adapterPosition) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemBind(flow, feed, adapterPosition);
                    }
                }
            }, (byte) 0);
            TvShowBinder tvShowBinder = new TvShowBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource tvShow, int position) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemClick(flow, tvShow, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource tvShow, int position) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemBind(flow, tvShow, position);
                    }
                }
            }, (byte) 0);
            TvSeasonBinder tvSeasonBinder = new TvSeasonBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource tvSeason, int position) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemClick(flow, tvSeason, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource tvSeason, int position) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemBind(flow, tvSeason, position);
                    }
                }
            }, (byte) 0);
            AlbumBinder albumBinder = new AlbumBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource album, int albumPosition) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemClick(flow, album, albumPosition);
                    }
                }

                @Override
                public final void bindData(OnlineResource album, int item) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemBind(flow, album, item);
                    }
                }
            }, (byte) 0);
            // The byte argument selects PlayListSlideBinder's variant that uses the secondary text
            // color.
            PlayListBinder playListBinder = new PlayListBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource playList, int position) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemClick(flow, playList, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource playList, int position) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemBind(flow, playList, position);
                    }
                }
            }, (byte) 0);
            SlideFeedBinder slideFeedBinder = new SlideFeedBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource feed, int position) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemClick(flow, feed, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource feed, int position) {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        OriginalFlowBinder.this.resourceAction.onItemBind(flow, feed, position);
                    }
                }
            }, (byte) 0);
            // Feeds are split among three binders by getItemClass: a feed whose type passes
            // isMusicVideo goes to ThreePicFeedBinder, otherwise one passing isMovieVideo goes to
            // SlideFeedBinder, and any other goes to DefaultFeedBinder.
            flowViewHolder.adapter.register(Feed.class).to(threePicFeedBinder, defaultFeedBinder, slideFeedBinder).withClassifier(feed -> flowViewHolder.getItemClass((Feed) feed));
            // The other four resource types map to one binder each by class.
            flowViewHolder.adapter.register(TvShow.class, tvShowBinder);
            flowViewHolder.adapter.register(TvSeason.class, tvSeasonBinder);
            flowViewHolder.adapter.register(Album.class, albumBinder);
            flowViewHolder.adapter.register(PlayList.class, playListBinder);
            // The size is read before clearing so the removal range matches what the adapter
            // shows; for 5 old and 3 new items this reports remove(0, 5) and then insert(0, 3).
            int oldSize = flowViewHolder.items.size();
            if (flowViewHolder.items.size() > 0) {
                flowViewHolder.items.clear();
                flowViewHolder.adapter.notifyItemRangeRemoved(0, oldSize);
            }
            List<OnlineResource> resources = flow.getResourceList();
            // An empty or missing list leaves the inner list empty, which matches the collapsed
            // card height.
            if (!CollectionUtils.isEmpty(resources)) {
                flowViewHolder.items.addAll(resources);
                flowViewHolder.adapter.notifyItemRangeInserted(0, resources.size());
            }
            // Holders are rebound many times, so old listeners are removed first to keep exactly
            // one per holder.
            flowViewHolder.recyclerView.clearOnScrollListeners();
            flowViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 0 is the idle scroll state.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && OriginalFlowBinder.this.resourceAction != null) {
                        flowViewHolder.items.size();
                        flowViewHolder.layoutManager.findLastVisibleItemPosition();
                    }
                }
            });
            // Records this card's adapter position on the flow.
            flow.setSectionIndex(adapterPosition);
            // The inner list then doesn't pass its scrolls on to an enclosing nested-scrolling
            // parent.
            flowViewHolder.recyclerView.setNestedScrollingEnabled(false);
            flowViewHolder.headerView.setOnClickListener(new ActionUtils.BaseAction() {
                @Override
                public final void onClicked() {
                    if (OriginalFlowBinder.this.resourceAction != null) {
                        // The header reports the whole flow and the bind-time position, not a
                        // single item.
                        OriginalFlowBinder.this.resourceAction.onMoreClick(flow, adapterPosition);
                    }
                }
            });
        }
    }

    /**
     * from is kept as sourceName for FlowSection, and resourceAction is created from the same
     * resource and fromStack that the analytics calls use.
     */
    public OriginalFlowBinder(Activity activity, OnlineResource resource, String from, FromStack fromStack) {
        this.sourceName = from;
        this.resource = resource;
        this.fromStack = fromStack;
        this.resourceAction = new MultiTypeClickListener(activity, resource, false, fromStack);
    }

    /**
     * This is an inner class because its FlowSection reads the enclosing binder's sourceName.
     * sourceName must therefore be set before any holder is created.
     */
    final class FlowViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        FlowSection cardHelper;
        final View headerView;
        FrameLayout adContainer;
        TextView titleView;
        TextView subtitleView;
        TextView descriptionView;
        final RecyclerView recyclerView;
        final TypeAdapter adapter;
        final LinearLayoutManager layoutManager;
        ImageView backgroundImage;
        /**
         * Per-holder item list given to the adapter; onBindViewHolder clears and refills it and
         * then reports the changed ranges.
         */
        List<OnlineResource> items = new ArrayList();

        public FlowViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.cardHelper = new FlowSection(OriginalFlowBinder.this.sourceName, itemView);
            this.headerView = itemView.findViewById(R.id.header_layout);
            this.adContainer = itemView.findViewById(R.id.ad_container);
            this.titleView = itemView.findViewById(R.id.ad_title);
            this.subtitleView = itemView.findViewById(R.id.tv_subtitle);
            this.descriptionView = itemView.findViewById(R.id.ad_text);
            this.recyclerView = itemView.findViewById(R.id.online_banner_development_recycler_view);
            this.backgroundImage = itemView.findViewById(R.id.ad_image);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL and it is not reversed, so items run
            // left to right.
            this.layoutManager = new LinearLayoutManager(itemView.getContext(), 0, false);
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new TypeAdapter(this.items);
            this.recyclerView.setAdapter(this.adapter);
            // The layout manager, adapter and spacing are set once per holder, so a rebind only
            // swaps the items.
            this.recyclerView.addItemDecoration(SpacingDecorations.staggeredSpacing(this.context));
        }

        // Picks the Feed binder by the feed's type.
        final Class getItemClass(Feed feed) {
            // The music check runs first, so a type that passes both checks gets
            // ThreePicFeedBinder.
            if (ResourceTypeChecks.isMusicVideo(feed.getType())) {
                return ThreePicFeedBinder.class;
            }
            return ResourceTypeChecks.isMovieVideo(feed.getType()) ? SlideFeedBinder.class : DefaultFeedBinder.class;
        }
    }
}
