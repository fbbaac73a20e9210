/*
 * Binds a season flow into a card with an episode strip and a season selector. bindViewHolder
 * releases the old presenter and builds a ResourceFlowController from the flow's current feed. The
 * controller picks a season, marks the playing episode, copies the episodes and seasons, and
 * attaches a BidirectionalFlowLoader over the season's paging tokens. A ControllerPresenter then
 * ties the controller to a ResourceFlowView, with slide directions turned off where the season has
 * no token. sharedPresenter is a single click handler shared by every card this binder binds.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeasonResourceFlow;

import java.util.ArrayList;
import java.util.List;

public final class SeasonFlowBinder extends BaseItemBinder {
    Activity activity;
    private FromStack fromStack;
    /**
     * True from the two-argument constructor, which looks for the current feed's season and marks
     * its episode playing. The byte constructor sets false, which takes the first season instead;
     * the byte's value is never read.
     */
    boolean autoSelect;
    MultiTypeClickListener sharedPresenter;

    final class SeasonViewHolder extends RecyclerView.ViewHolder implements Recyclable {
        ControllerPresenter presenter;

        public SeasonViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void release() {
            AsyncTaskUtils.releaseAll(this.presenter);
        }
    }

    public SeasonFlowBinder(Activity activity, FromStack fromStack) {
        this.activity = activity;
        this.fromStack = fromStack;
        this.autoSelect = true;
        this.sharedPresenter = new MultiTypeClickListener(activity, null, false, fromStack);
    }

    public SeasonFlowBinder(Activity activity, FromStack fromStack, byte marker) {
        this.activity = activity;
        this.fromStack = fromStack;
        this.autoSelect = false;
        this.sharedPresenter = new MultiTypeClickListener(activity, null, false, fromStack);
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.season_flow_card, parent, false);
        return new SeasonViewHolder(inflate);
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        SeasonViewHolder seasonViewHolder = (SeasonViewHolder) holder;
        SeasonResourceFlow resourceFlow = (SeasonResourceFlow) item;
        // The position is read once and used both as the presenter's selected index and for
        // bindSection.
        int adapterPosition = seasonViewHolder.getAdapterPosition();
        AsyncTaskUtils.releaseAll(seasonViewHolder.presenter);
        boolean highlightFeed = this.autoSelect;
        ResourceFlowController controller = new ResourceFlowController();
        controller.highlightFeed = highlightFeed;
        List resourceList = resourceFlow.getResourceList();
        controller.feed = resourceFlow.getCurrentFeed();
        if (controller.feed != null) {
            SeasonResourceFlow seasonResourceFlow;
            // Pick the season of the current feed, or the first season when not highlighting
            for (Object next : resourceList) {
                if (next instanceof SeasonResourceFlow) {
                    if (!highlightFeed) {
                        controller.season = (SeasonResourceFlow) next;
                        break;
                    }
                    seasonResourceFlow = (SeasonResourceFlow) next;
                    // The loop does not stop at a match, so when several seasons share the feed's
                    // season number the last one wins; with seasons [1, 2, 3] and a feed in season
                    // 2, season 2 is chosen.
                    if (controller.feed.getSeasonNum() == seasonResourceFlow.getSequence()) {
                        controller.season = seasonResourceFlow;
                    }
                }
            }
            // With no match, the first list item is cast to SeasonResourceFlow, so it must be one.
            // An empty list ends with a blank SeasonResourceFlow, so later calls still have a
            // season to read.
            if (controller.season == null && !resourceList.isEmpty()) {
                controller.season = (SeasonResourceFlow) resourceFlow.getResourceList().get(0);
            }
            if (controller.season == null) {
                controller.season = new SeasonResourceFlow();
            }
            controller.episodes = new ArrayList();
            controller.season.setCurrentSeason(true);
            List<OnlineResource> resourceList2 = controller.season.getResourceList();
            if (highlightFeed) {
                for (OnlineResource onlineResource : resourceList2) {
                    // Episodes are matched by id, and only Feed entries can be marked; the flag is
                    // set on the season's own objects, not on copies.
                    if ((onlineResource instanceof Feed) && controller.feed.getId().equals(onlineResource.getId())) {
                        ((Feed) onlineResource).setPlaying(true);
                    }
                }
            }
            controller.seasons = new ArrayList();
            if (!CollectionUtils.isEmpty(resourceList2)) {
                controller.episodes.addAll(resourceList2);
            }
            if (!CollectionUtils.isEmpty(resourceFlow.getResourceList())) {
                controller.seasons.addAll(resourceFlow.getResourceList());
            }
            // The loader starts from the chosen season's tokens and reports its results through
            // the controller's load callback.
            controller.loader = new BidirectionalFlowLoader(controller.season);
            controller.loader.addListener(controller.createLoadCallback());
        }
        seasonViewHolder.presenter = new ControllerPresenter(this.activity, controller);
        final ControllerPresenter controllerPresenter = seasonViewHolder.presenter;

        FlowView view = new ResourceFlowView(seasonViewHolder.itemView, this.sharedPresenter);
        controllerPresenter.view = view;
        controllerPresenter.selectedIndex = adapterPosition;
        controllerPresenter.controller.listener = controllerPresenter;
        // The listener was assigned just above, so these calls run whenever a token is invalid:
        // with no last token the presenter is told up front that the earlier side is cleared, and
        // with no next token that loading has finished.
        if (!Validators.isValidString(controllerPresenter.controller.season.getLastToken())
                && controllerPresenter.controller.listener != null) {
            controllerPresenter.onSeasonsCleared();
        }
        if (!Validators.isValidString(controllerPresenter.controller.season.getNextToken())
                && controllerPresenter.controller.listener != null) {
            controllerPresenter.onLoadingFinished();
        }
        view.setSlideListener(new SlideActionListener(controllerPresenter));

        // Each slide direction is disabled when its token is empty, matching the directions the
        // loader can still page.
        if (TextUtils.isEmpty(controllerPresenter.controller.season.getLastToken())) {
            view.disableLeftSlide();
        }
        if (TextUtils.isEmpty(controllerPresenter.controller.season.getNextToken())) {
            view.disableRightSlide();
        }
        view.showHeader(ResourceFlowController.getEpisodesTitle(), ResourceFlowController.getSeasonsTitle(),
                controllerPresenter.controller.episodes);
        view.showSeasons(controllerPresenter.controller.seasons, new SeasonItemClickListener(controllerPresenter,
                view));
        controllerPresenter.controller.refreshSeasonSelection();
        controllerPresenter.controller.refreshEpisodeSelection();
        view.setRetryListener(new RetryClickListener(controllerPresenter));
        view.bindSection(controllerPresenter.controller.season, adapterPosition);
        // The scroll listener receives the episode count at bind time, for example 12 for a season
        // with 12 episodes.
        view.addScrollListener(controllerPresenter.controller.season, controllerPresenter.controller.episodes.size());
    }
}
