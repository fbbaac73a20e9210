/*
 * Renders each ResourceFlow of an outer list as a card whose inner horizontal RecyclerView shows
 * the flow's resources. createViewHolder builds a TypeListHolder that owns a resource list and a
 * TypeAdapter over that same list. bindViewHolder sets the title, sizes the card, registers
 * binders whose listeners forward to the shared listener together with the flow, swaps the list
 * contents with matching change notices, and wires the header to the listener's more action. Both
 * constructors set fromName before any holder exists, since each holder passes it to its
 * FlowSection.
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

/**
 * Binds one ResourceFlow as a card: a title header over a horizontal list of the flow's resources.
 * Each resource is routed to a binder by its class. One constructor takes a ready listener; the
 * other builds a MultiTypeClickListener from an activity.
 */
public class ResourceFlowBinder extends ItemBinder {
    /**
     * Passed to each holder's FlowSection when the holder is built.
     */
    private String fromName;
    /**
     * Set only by the activity constructor; with the listener constructor this and fromStack stay
     * null and reach the cards-viewed event as null.
     */
    private OnlineResource resource;
    private FromStack fromStack;
    /**
     * May be null; every forwarding call below checks it first, so a null listener drops clicks,
     * binds and more-clicks without error.
     */
    ResourceActionListener<OnlineResource> listener;


    /**
     * Inflated with attachToRoot false because the RecyclerView attaches the returned holder's
     * view itself.
     */
    @Override
    protected final RecyclerView.ViewHolder createViewHolder(
            LayoutInflater inflater, ViewGroup parent) {
        return new TypeListHolder(inflater.inflate(
                R.layout.item_type_list, parent, false));
    }

    /**
     * One holder is reused across flows; its resources list and adapter live as long as the
     * holder, and binding replaces the list's contents rather than the list.
     */
    final class TypeListHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        final RecyclerView recyclerView;
        final View headerView;
        final LinearLayoutManager layoutManager;
        final TypeAdapter adapter;
        List<OnlineResource> resources;
        private Context context;
        FlowSection sectionTracker;

        public TypeListHolder(View itemView) {
            super(itemView);
            // The list must exist before the adapter is built, since the adapter is given this
            // same instance and later clear and addAll calls change what it shows.
            resources = new ArrayList<>();
            this.context = itemView.getContext();
            // Reads fromName from the enclosing binder, which both constructors have set by the
            // time any holder is built.
            sectionTracker = new FlowSection(ResourceFlowBinder.this.fromName, itemView);
            headerView = itemView.findViewById(R.id.header_view);
            titleView = itemView.findViewById(R.id.title_tab);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            Context itemCtx = itemView.getContext();
            // Horizontal and not reversed, so the first resource sits at the start edge.
            layoutManager = new LinearLayoutManager(itemCtx, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TypeAdapter(resources);
            recyclerView.setAdapter(adapter);

            // Added once per holder here rather than in bindViewHolder, so rebinding does not
            // stack extra spacing.
            recyclerView.addItemDecoration(SpacingDecorations.staggeredSpacing(context));
        }

        /**
         * Music videos get the three-picture layout, movie videos the slide layout, and any other
         * type falls back to DefaultFeedBinder instead of throwing as FeedTypeRouter does.
         */
        static final Class resolveFeedClass(Feed feed) {
            final ResourceType type = feed.getType();
            if (ResourceTypeChecks.isMusicVideo(type)) return ThreePicFeedBinder.class;
            else if (ResourceTypeChecks.isMovieVideo(type)) return SlideFeedBinder.class;
            else return DefaultFeedBinder.class;
        }
    }

    @Override
    protected final void bindViewHolder(final RecyclerView.ViewHolder holder1, Object item) {
        final int position;
        final TypeListHolder holder = (TypeListHolder) holder1;
        final ResourceFlow flow = (ResourceFlow) item;
        // The event is sent before the null check, so it fires even for a null flow; the adapter
        // position is then read into position, which the closures below keep.
        AnalyticsEvents.sendCardsViewed(resource, flow, fromStack, holder.getAdapterPosition());
        position = holder.getAdapterPosition();
        if (flow != null) {
            holder.titleView.setText(ResourceTitles.localizedName(flow));
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // A null or empty resource list collapses the card to zero height instead of removing
            // it, so outer positions stay the same; a later bind with resources restores
            // WRAP_CONTENT.
            if (CollectionUtils.isEmpty(flow.getResourceList())) {
                layoutParams.height = 0;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            holder.itemView.setLayoutParams(layoutParams);
            holder.sectionTracker.showItem(position, "TypeListCard");

            // New binders and listeners are built on every bind so each captures the current flow;
            // each listener forwards clicks and binds to the shared listener with that flow
            // attached.
            ThreePicFeedBinder threePicFeedBinder = new ThreePicFeedBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (listener != null) {
                        // The cast to Feed holds because resolveFeedClass routes only Feeds to
                        // ThreePicFeedBinder.
                        listener.onItemClick(flow, (Feed) resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemBind(flow, resource, position);
                    }
                }
            });
            final DefaultFeedBinder defaultFeedBinder = new DefaultFeedBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemBind(flow, resource, position);
                    }
                }
            });

            final TvShowBinder tvShowBinder = new TvShowBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemBind(flow, resource, position);
                    }
                }
            });
            final TvSeasonBinder tvSeasonBinder = new TvSeasonBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemBind(flow, resource, position);
                    }
                }
            });
            final AlbumBinder albumBinder = new AlbumBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemBind(flow, resource, position);
                    }
                }
            });
            final PlayListBinder playListBinder = new PlayListBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemBind(flow, resource, position);
                    }
                }
            });

            final SlideFeedBinder slideFeedBinder = new SlideFeedBinder(new OnlineResource.ClickListener() {
                @Override
                public final void onClick(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemClick(flow, resource, position);
                    }
                }

                @Override
                public final void bindData(OnlineResource resource, int position) {
                    if (listener != null) {
                        listener.onItemBind(flow, resource, position);
                    }
                }
            });

            // Feeds are split among three binders by resolveFeedClass, while TV shows, seasons,
            // albums and playlists each get a single binder whatever the flow's style.
            holder.adapter.register(Feed.class).withBinders(threePicFeedBinder, defaultFeedBinder, slideFeedBinder).routeBy(feed -> TypeListHolder.resolveFeedClass((Feed) feed));
            holder.adapter.register(TvShow.class, tvShowBinder);
            holder.adapter.register(TvSeason.class, tvSeasonBinder);
            holder.adapter.register(Album.class, albumBinder);
            holder.adapter.register(PlayList.class, playListBinder);

            // The old size is taken before clearing so the removal notice covers exactly the rows
            // that existed; going from 5 to 3 resources removes 5 rows from position 0, then
            // inserts 3 rows at position 0.
            int itemCount = holder.resources.size();
            if (holder.resources.size() > 0) {
                holder.resources.clear();
                holder.adapter.notifyItemRangeRemoved(0, itemCount);
            }
            List<OnlineResource> list = flow.getResourceList();
            // A null or empty new list leaves the inner list empty and sends no insert notice.
            if (!CollectionUtils.isEmpty(list)) {
                holder.resources.addAll(list);
                holder.adapter.notifyItemRangeInserted(0, list.size());
            }
            // Clearing first keeps a recycled holder from collecting one scroll listener per bind.
            holder.recyclerView.clearOnScrollListeners();
            holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // STATE_IDLE = 0
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (listener != null) {
                            holder.resources.size();
                            holder.layoutManager.findLastVisibleItemPosition();
                        }
                    }
                }
            });
            // Stores the card's adapter position on the flow, the same value given to the section
            // tracker and to the more-click.
            flow.setSectionIndex(position);
            holder.recyclerView.setNestedScrollingEnabled(false);
            // The header click reports the flow and the position captured at bind time to the
            // listener's more action.
            holder.headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(flow, position);
                    }
                }
            });
        }
    }

    /**
     * Uses the given listener as it is; resource and fromStack stay null.
     */
    public ResourceFlowBinder(ResourceActionListener<OnlineResource> listener, String fromName) {
        this.listener = listener;
        this.fromName = fromName;
    }

    /**
     * Builds a MultiTypeClickListener from the activity, passing false as the third argument where
     * FlowBinderRegistry.createListener passes true.
     */
    public ResourceFlowBinder(Activity activity, OnlineResource resource, String fromName, FromStack fromStack) {
        this.fromName = fromName;
        this.resource = resource;
        this.fromStack = fromStack;
        listener = new MultiTypeClickListener(activity, resource, false, fromStack);
    }
}
