/*
 * Sends a thumb request for one show when the thumb-down control is clicked, choosing the action
 * from the view's thumb-down selected flag. When that flag is set it sends action 0, and success
 * clears thumbUpDone. Otherwise it sends action 1, and success sets thumbUpDone and clears
 * thumbDownDone. Both paths first dispose every pending controller request, then call the matching
 * start hook, and call the finished hook after success or error. The controller's callback is
 * null-checked each time because the presenter's refresh() clears it.
 */
package unnamed;

import android.view.View;

public final class ThumbDownClickListener implements View.OnClickListener {
    private final TvShowActions actionView;
    private final TvShowActionPresenter presenter;

    @Override
    public final void onClick( View view) {
        TvShowActionPresenter presenter = this.presenter;
        // The view's displayed flag, not the controller's done flags, decides which request is
        // sent.
        if (actionView.isThumbDownSelected()) {
            TvShowActionController controller =  presenter.controller;
            // Disposes and nulls all six request fields, so only the request stored below is held
            // when this returns.
            controller.cancelPendingRequests();
            if (controller.callback != null) {
                controller.callback.onThumbDownStart();
            }
            // Action 0 is stored in thumbDownRequest; the caller must execute it, because
            // buildThumbRequest only builds it.
            controller.thumbDownRequest = TvShowActionController.buildThumbRequest(controller.tvShow, "https://androidapi.mxplay.com/v1/ua/update/thumb", 0);
            controller.thumbDownRequest.execute(new StringCallback() {

                @Override
                public void onSuccess(ApiRequest request, Object response) {
                    // The field is cleared before notifying, so the controller no longer holds an
                    // answered request.
                    controller.thumbDownRequest = null;
                    // Only thumbUpDone changes on this success; thumbDownDone keeps its value.
                    controller.thumbUpDone = false;
                    if (controller.callback != null) {
                        controller.callback.onThumbDownFinished();
                    }
                }

                @Override
                public void onError( ApiRequest request, Throwable th) {
                    // On error neither done flag changes, so the finished hook redraws from the
                    // state before the click.
                    controller.thumbDownRequest = null;
                    if (controller.callback != null) {
                        controller.callback.onThumbDownFinished();
                    }
                }
            });
            // Returning here keeps the action-1 branch below from running as well.
            return;
        }
        TvShowActionController controller2 =  presenter.controller;
        controller2.cancelPendingRequests();
        if (controller2.callback != null) {
            controller2.callback.onThumbUpStart();
        }
        // Action 1 is stored in addWatchlistRequest; cancelPendingRequests disposes that field
        // together with the other five.
        controller2.addWatchlistRequest = TvShowActionController.buildThumbRequest(controller2.tvShow, "https://androidapi.mxplay.com/v1/ua/update/thumb", 1);
        controller2.addWatchlistRequest.execute(new StringCallback() {
            @Override
            public void onSuccess( ApiRequest request, Object response) {
                controller2.addWatchlistRequest = null;
                controller2.thumbUpDone = true;
                // Clearing thumbDownDone after setting thumbUpDone means this success never leaves
                // both flags true.
                if (controller2.thumbDownDone) {
                    controller2.thumbDownDone = false;
                }
                if (controller2.callback != null) {
                    controller2.callback.onThumbUpFinished();
                }
            }

            @Override
            public void onError( ApiRequest request,  Throwable th) {
                // On error the flags stay as they were, so onThumbUpFinished redraws the old
                // state.
                controller2.addWatchlistRequest = null;
                if (controller2.callback != null) {
                    controller2.callback.onThumbUpFinished();
                }
            }
        });
    }

    public ThumbDownClickListener(  TvShowActionPresenter presenter,  TvShowActions actionView) {
        this.presenter = presenter;
        this.actionView = actionView;
    }
}
