/*
 * Handles a retry click. When a loader exists, it reports onRetryRequested, which the presenter
 * turns into the loading overlay, and then reloads. Without a loader the click is ignored.
 */
package unnamed;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    final ControllerPresenter presenter;

    public RetryClickListener(ControllerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        ResourceFlowController controller = presenter.controller;

        if (controller.loader == null) {
            return;
        }
        if (controller.listener != null) {
            controller.listener.onRetryRequested();
        }
        controller.loader.reload();
    }

}
