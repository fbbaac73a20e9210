/*
 * Renders a season strip and an episode strip as two horizontal RecyclerViews, plus a header, a
 * "more" link and an overlay for loading, retry and empty states. showHeader must run before
 * bindSection, because bindSection writes the section into the click handler that showHeader
 * creates. showSeasons sets up the season strip in the same way. Slide edges on the episode list
 * are toggled by flag setters. slideLeft and slideRight apply an action only when the matching
 * edge is enabled and has been triggered. Scrolls are posted as tasks, so they run on a later pass
 * of the view's message queue.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeasonResourceFlow;
import com.torvonex.videoplayer.ad.view.list.MXSlideRecyclerView;

import java.util.List;

/**
 * Render the view of {@link ResourceFlow}.
 */
public final class ResourceFlowView implements FlowView {

    private LinearLayoutManager seasonLayoutManager;

    /**
     * Package-visible because ScrollToSeasonTask reads it.
     */
    RecyclerView seasonList;
    private RecyclerView.ItemDecoration seasonDecoration;
    private ItemAdapter seasonAdapter;

    private SeasonItemAdapter seasonItemAdapter;

    /**
     * Package-visible because ScrollToItemTask reads its layout manager.
     */
    MXSlideRecyclerView episodeList;
    private RecyclerView.ItemDecoration episodeDecoration;
    private ItemAdapter episodeAdapter;
    /**
     * Binds Feed items; its click listener is replaced on each showHeader call.
     */
    private SeasonEpisodeBinder feedAdapter;

    /**
     * Recreated on each showHeader call and installed on episodeList.
     */
    LinearLayoutManager episodeLayoutManager;

    private View container;

    private View loadingView;

    private View retryView;

    private View emptyView;

    private Context context;

    private TextView titleView;
    private TextView subtitleView;
    private TextView moreView;

    ResourceActionListener<OnlineResource> actionListener;


    /**
     * Only looks up views and builds adapters and decorations; nothing is attached to the lists
     * until showHeader and showSeasons run.
     */
    public ResourceFlowView(View parent, ResourceActionListener<OnlineResource> actionListener) {
        context = parent.getContext();

        titleView = parent.findViewById(R.id.tv_title);
        subtitleView = parent.findViewById(R.id.tv_sub_title);
        moreView = parent.findViewById(R.id.tv_more);

        episodeList = parent.findViewById(R.id.episode_list);
        episodeAdapter = new ItemAdapter();
        feedAdapter = new SeasonEpisodeBinder();
        episodeDecoration = SpacingDecorations.staggeredSpacing(context);

        this.actionListener = actionListener;

        seasonList = parent.findViewById(R.id.season_list);
        seasonAdapter = new ItemAdapter();
        seasonDecoration = SpacingDecorations.staggeredSpacing(context);

        container = parent.findViewById(R.id.ll_content);

        loadingView = parent.findViewById(R.id.progress_loading);
        retryView = parent.findViewById(R.id.ll_retry);
        emptyView = parent.findViewById(R.id.tv_empty);

        // A click listener that does nothing makes the overlay consume taps, so they do not reach
        // the views beneath it.
        container.setOnClickListener(EmptyClickListener.instance);

    }

    @Override
    public void showHeader(String titleText, String playText, List<OnlineResource> episodes) {

        titleView.setText(titleText);
        subtitleView.setText(playText);

        // Assigns the caller's list directly, so later in-place edits to that list are what the
        // range notifications below describe.
        episodeAdapter.items = episodes;

        feedClickHandler = new FeedClickHandler();
        feedAdapter.feedClickListener = feedClickHandler;

        episodeAdapter.register(Feed.class, feedAdapter);

        episodeLayoutManager = new LinearLayoutManager(context);
        episodeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        episodeList.setLayoutManager(episodeLayoutManager);
        // Stops a second decoration from stacking up when showHeader runs again on the same list.
        if (episodeList.getItemDecorationCount() == 0) {
            episodeList.addItemDecoration(episodeDecoration);
        }
        episodeList.setAdapter(episodeAdapter);
        episodeList.setFocusableInTouchMode(false);
        episodeList.requestFocus();

        episodeList.setNestedScrollingEnabled(false);
        // Removes listeners from earlier calls; addScrollListener attaches a new one when the
        // presenter handles onListRefreshed.
        episodeList.clearOnScrollListeners();

        // With no episodes, the retry and empty views are shown at once.
        if (episodes.isEmpty()) {
            // show the empty / retry view
            showEmpty();
        }
    }

    @Override
    public void addScrollListener(ResourceFlow feed, final int trackedSection) {
        episodeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (actionListener != null) {
                        episodeLayoutManager.findLastVisibleItemPosition();
                    }
                }
            }
        });
    }

    @Override
    public void showSeasons(List<OnlineResource> seasons,
                            AdapterView.OnItemClickListener seasonClickListener) {

        // A new SeasonItemAdapter on each call carries the click listener that SeasonItemClick
        // invokes.
        seasonItemAdapter = new SeasonItemAdapter(seasonClickListener);

        seasonAdapter.items = seasons;

        seasonAdapter.register(SeasonResourceFlow.class, seasonItemAdapter);

        seasonLayoutManager = new LinearLayoutManager(context);
        seasonLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        seasonList.setLayoutManager(seasonLayoutManager);

        // Same guard as for the episode list: the decoration is added only once per RecyclerView.
        if (seasonList.getItemDecorationCount() == 0) {
            seasonList.addItemDecoration(seasonDecoration);
        }

        seasonList.setAdapter(seasonAdapter);
        seasonList.setFocusableInTouchMode(false);
        seasonList.requestFocus();

        seasonList.setNestedScrollingEnabled(false);
        seasonList.clearOnScrollListeners();
        seasonList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void scrollSeasonTo(int count) {
        // Posting defers the scroll until the current callback has finished updating the adapter.
        seasonList.post(new ScrollToSeasonTask(this, count));
    }

    @Override
    public void scrollItemTo(int count) {
        episodeList.post(new ScrollToItemTask(this, count));
    }

    @Override
    public void showLoading() {
        // ---- [ Root View Controller ] ----
        container.setVisibility(View.VISIBLE);
        // Show loading.
        loadingView.setVisibility(View.VISIBLE);
        // Hide all others
        retryView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Hides the whole overlay container along with the progress view.
     */
    @Override
    public void hideLoading() {
        // ---- [ Root View Controller ] ----
        container.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void refreshSeasons() {
        seasonAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the container with both the retry view and the empty view, and hides the progress
     * view.
     */
    @Override
    public void showEmpty() {
        // ---- [ Root View Controller ] ----
        container.setVisibility(View.VISIBLE);
        // Hide loading.
        loadingView.setVisibility(View.GONE);
        // Show all others
        retryView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private FeedClickHandler feedClickHandler;

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        retryView.setOnClickListener(listener);
    }

    /**
     * Does nothing without an action listener or a section. Otherwise it stores the index on the
     * flow and points item clicks and the "more" link at that flow.
     */
    @Override
    public void bindSection(final ResourceFlow resourceFlow, final int position) {
        if (actionListener == null || resourceFlow == null) {
            return;
        }

        resourceFlow.setSectionIndex(position);

        feedClickHandler.resourceFlow = resourceFlow;

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A flow with an empty id gets no "more" action.
                if (!TextUtils.isEmpty(resourceFlow.getId())) {
                    actionListener.onMoreClick(resourceFlow, position);
                }
            }
        });
    }

    @Override
    public void setSlideListener(MXSlideRecyclerView.OnSlideListener slideListener) {
        episodeList.setOnActionListener(slideListener);
    }

    @Override
    public void slideLeft() {
        // Action 2 is applied only when the start edge is enabled and the list reports an edge
        // trigger.
        if (episodeList.startEnabled && episodeList.edgeTriggered) {
            episodeList.applyAction(2);
        }
    }

    @Override
    public void slideRight() {
        // Action 4 for the end edge, under the same two conditions.
        if (episodeList.endEnabled && episodeList.edgeTriggered) {
            episodeList.applyAction(4);
        }
    }

    @Override
    public void disableLeftSlide() {
        episodeList.startEnabled = false;
    }

    @Override
    public void enableLeftSlide() {
        episodeList.startEnabled = true;
    }

    @Override
    public void disableRightSlide() {
        episodeList.endEnabled = false;
    }

    @Override
    public void enableRightSlide() {
        episodeList.endEnabled = true;
    }

    /**
     * Prepended items start at position 0; left is their count.
     */
    @Override
    public void notifyItemsInserted(int left) {
        episodeAdapter.notifyItemRangeInserted(0, left);
    }

    /**
     * Reports an insertion of size items starting at position count; 5 episodes appended to 10
     * give count 10 and size 5.
     */
    @Override
    public void notifyItemsChanged(int count, int size) {

        episodeAdapter.notifyItemRangeInserted(count, size);
    }

    @Override
    public void notifyAllChanged() {
        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the flow set by bindSection along with each episode or icon click. Clicks before
     * bindSection carry a null flow.
     */
    final class FeedClickHandler implements Feed.OnFeedClickedListener {

        ResourceFlow resourceFlow;

        @Override
        public void onFeedClicked(Feed clickedFeed, int position) {
            if (actionListener == null) {
                return;
            }
            actionListener.onItemClick(resourceFlow, clickedFeed, position);
        }

        @Override
        public void onIconClicked(Feed clickedFeed, int position) {
            if (actionListener == null) {
                return;
            }
            actionListener.onIconClick(resourceFlow, clickedFeed, position);
        }
    }
}
