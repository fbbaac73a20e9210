/*
 * Forwards every ResourceFlowController.ControllerListener callback to a FlowView, so controller
 * events become slide toggles, adapter notifications, scrolls and loading or empty states. The
 * view field must be assigned before the controller fires any callback, because each callback
 * dereferences it. onListRefreshed and onSelectionRestored read the controller's current season
 * and episodes. onSelectionRestored also calls back into the controller to scroll to the playing
 * episode. refresh releases the controller's loader.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Implement the actual action of controller.
 * Particular in responding {@link ResourceFlowController.ControllerListener}.
 */
public final class ControllerPresenter implements Refreshable, ResourceFlowController.ControllerListener {

    public final ResourceFlowController controller;

    public FlowView view;

    /**
     * Index passed to bindSection on each selection restore; this class only reads it.
     */
    public int selectedIndex;

    /**
     * Held weakly so this presenter does not keep the Activity alive.
     */
    private WeakReference<Activity> activityRef;

    public ControllerPresenter(Activity activity, ResourceFlowController controller) {
        activityRef = new WeakReference<>(activity);
        this.controller = controller;
    }

    @Override
    public void onPrevLoaded() {
        view.slideLeft();
    }

    @Override
    public void onNextLoaded() {
        view.slideRight();
    }

    @Override
    public void onSeasonsCleared() {
        view.disableLeftSlide();
    }

    @Override
    public void onLoadingStarted() {
        view.enableLeftSlide();
    }

    @Override
    public void onLoadingFinished() {
        view.disableRightSlide();
    }

    @Override
    public void onPrevEdgeReached() {
        view.enableRightSlide();
    }

    @Override
    public void onPrevItemsInserted(int count) {
        view.notifyItemsInserted(count);
    }

    @Override
    public void onNextItemsChanged(int index, int count) {
        view.notifyItemsChanged(index, count);
    }

    @Override
    public void onListRefreshed() {
        // The episode count is passed as the tracked index after the list was replaced, so a list
        // of 12 episodes passes 12.
        view.addScrollListener(controller.season, controller.episodes.size());
        view.notifyAllChanged();
    }

    @Override
    public void onSeasonIndexChanged(int index) {
        view.scrollSeasonTo(index);
    }

    @Override
    public void onItemRemoved(int index) {
        view.scrollItemTo(index);
    }

    @Override
    public void onRetryRequested() {
        view.showLoading();
    }

    @Override
    public void onSelectionRestored() {
        // Binds the section before hiding the loading overlay. It then asks the controller to
        // report the playing episode, which comes back through onItemRemoved and scrolls the
        // episode list.
        view.bindSection(controller.season, selectedIndex);
        view.hideLoading();
        controller.refreshEpisodeSelection();
    }

    @Override
    public void onEmptyResult() {
        view.showEmpty();
    }

    @Override
    public void onSeasonsChanged() {
        view.refreshSeasons();
    }

    @Override
    public void refresh() {
        controller.loader.release();
    }

}
