package unnamed;

import com.torvonex.videoplayer.ad.view.list.MXSlideRecyclerView;

/**
 * Turns edge gestures on the episode list into page requests on the current loader.
 */
public final class SlideActionListener implements MXSlideRecyclerView.OnSlideListener {


    final ControllerPresenter presenter;


    public SlideActionListener(ControllerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReachStart() { // Trigger left side action to load previous episodes

        ResourceFlowController controller = presenter.controller;

        // sync to season loader
        controller.loader.loadType = 1;
        // loadType is set even when the request is then skipped.
        if (!controller.loader.hasLastToken) {
            // If cannot load more, hide loader & disable loading at the start
            if (controller.listener != null) {
                controller.listener.onPrevLoaded();
                controller.listener.onSeasonsCleared();
            }
            return;
        }

        // request for previous episodes
        controller.loadingPrevious = true;
        // The flag was set first so that the result is routed to the start of the list.
        controller.loader.reload();
    }

    @Override
    public void onReachEnd() { // Trigger right side action to load next episodes
        ResourceFlowController controller = presenter.controller;

        // sync to season loader
        controller.loader.loadType = 2;
        if (!controller.loader.hasNextToken) {
            // If cannot load more, hide loader & disable loading at the end
            if (controller.listener != null) {
                controller.listener.onNextLoaded();
                controller.listener.onLoadingFinished();
            }
            return;
        }

        // Set before the request so the result is appended at the end.
        controller.loadingNext = true;
        controller.loader.reload();
    }

}
