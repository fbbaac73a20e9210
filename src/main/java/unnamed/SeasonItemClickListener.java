/*
 * Switches the shown season when a season chip other than the current one is clicked. It marks the
 * clicked season current, clears the others and notifies the listener. It then builds a new loader
 * for that season and sets both slide edges from the season's stored tokens. A season with no
 * saved episodes is reloaded and filled by the loader callback; otherwise its saved list is copied
 * into the controller's episodes and reported at once. Either way, the season strip scrolls to the
 * clicked position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeasonResourceFlow;

public final class SeasonItemClickListener implements AdapterView.OnItemClickListener {

    final ControllerPresenter presenter;
    final FlowView view;

    public SeasonItemClickListener(ControllerPresenter presenter, FlowView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ResourceFlowController controller = presenter.controller;

        // No action for current season item
        OnlineResource clicked = controller.seasons.get(position);
        // Clicking the current season or a non-season item skips the update, but the strip still
        // scrolls below.
        if (clicked instanceof SeasonResourceFlow && !clicked.getId().equals(controller.season.getId())) {

            // update and save season selection
            for (int i = 0; i < controller.seasons.size(); i++) {
                // Every entry is cast to SeasonResourceFlow, so the list is expected to hold
                // seasons only.
                OnlineResource resourceFlow = controller.seasons.get(i);
                if (i == position) {
                    controller.season = (SeasonResourceFlow) resourceFlow;
                    controller.season.setCurrentSeason(true);
                } else {
                    ((SeasonResourceFlow) resourceFlow).setCurrentSeason(false);
                }
            }

            // The seasons are redrawn first so the new selection styling shows, and then the
            // loading overlay is shown.
            if (controller.listener != null) {
                // notify season changed
                controller.listener.onSeasonsChanged();
                // show loading on changed season
                controller.listener.onRetryRequested();
            }

            // The new loader gets its own callback, which writes results into controller.season
            // and controller.episodes.
            controller.loader = new BidirectionalFlowLoader(controller.season);
            controller.loader.addListener(controller.createLoadCallback());

            // season loader status
            if (!Validators.isValidString(controller.season.getLastToken())) {
                // When no previous, disable left slide
                if (controller.listener != null) {
                    controller.listener.onSeasonsCleared();
                }
            } else {
                if (controller.listener != null) {
                    controller.listener.onLoadingStarted();
                }
            }

            // When no next, disable right slide
            if (!Validators.isValidString(controller.season.getNextToken())) {
                // With no next token, onLoadingFinished disables the right edge; otherwise
                // onPrevEdgeReached enables it.
                if (controller.listener != null) {
                    controller.listener.onLoadingFinished();
                }
            } else {
                if (controller.listener != null) {
                    controller.listener.onPrevEdgeReached();
                }
            }

            // reload if selected season is empty
            if (controller.season.getResourceList() == null || controller.season.getResourceList().isEmpty()) {
                // The result reaches the callback's first-load branch unless a pending flag is
                // still set.
                controller.loader.reload();

            } else {
                // fill in episodes
                controller.episodes.clear();
                // Copies the saved list in place, so the adapter keeps the same list object.
                controller.episodes.addAll(0, controller.season.getResourceList());

                if (controller.highlightFeed) {
                    // adjust currently playing feed
                    for (OnlineResource episode : controller.episodes) {
                        if (episode != null && episode.getId().equals(controller.feed.getId())) {
                            ((Feed) episode).setPlaying(true);
                        }
                    }
                }

                if (controller.listener != null) {
                    controller.listener.onListRefreshed();
                    // Scrolls to the first episode before onSelectionRestored, which then scrolls
                    // to any playing one. With episode 3 playing, the two posted scrolls run in
                    // order and the list ends at position 3.
                    if (controller.listener != null && !controller.episodes.isEmpty()) {
                        // update selection & scrolling
                        controller.listener.onItemRemoved(0);
                    }
                    controller.listener.onSelectionRestored();
                }

            }
        }

        // Runs for every click, including a click on the current season.
        view.scrollSeasonTo(position);

    }
}
