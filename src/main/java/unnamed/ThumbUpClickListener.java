/*
 * Sends a thumb request for one show when the thumb-up control is clicked, choosing the action
 * from the view's thumb-up selected flag. When that flag is set it sends action 0 through
 * thumbDownCancelRequest, and success clears thumbDownDone. Otherwise it sends action -1 through
 * thumbUpCancelRequest, and success sets thumbDownDone and clears thumbUpDone. Each path first
 * disposes all pending controller requests and calls a start hook, then calls the matching
 * finished hook on success and on error, null-checking the callback that the presenter's refresh()
 * clears.
 */
package unnamed;

import android.view.View;

public final class ThumbUpClickListener implements View.OnClickListener {
    private final TvShowActions actionView;
    private final TvShowActionPresenter presenter;

    @Override
    public final void onClick( View view) {
        TvShowActionPresenter presenter = this.presenter;
        // The view's displayed flag, not the controller state, picks the branch.
        if (actionView.isThumbUpSelected()) {

            // 已选中时发送 0 取消
            TvShowActionController controller = presenter.controller;
            // Disposes and nulls every stored request, so the request built below is the only one
            // held afterwards.
            controller.cancelPendingRequests();
            if (controller.callback != null) {
                controller.callback.onThumbUpCancelStart();
            }
            // Action 0 is stored in thumbDownCancelRequest; buildThumbRequest returns it unsent,
            // so execute must follow.
            controller.thumbDownCancelRequest = TvShowActionController.buildThumbRequest(controller.tvShow, "https://androidapi.mxplay.com/v1/ua/update/thumb", 0);
            controller.thumbDownCancelRequest.execute(new StringCallback() {

                @Override
                public void onSuccess(ApiRequest request, Object object) {
                    controller.thumbDownCancelRequest = null;
                    // Only thumbDownDone changes on this success; thumbUpDone keeps its value.
                    controller.thumbDownDone = false;
                    if (controller.callback != null) {
                        controller.callback.onThumbDownCancelFinished();
                    }
                }

                @Override
                public void onError(ApiRequest request,  Throwable th) {
                    // An error leaves both flags unchanged, so the finished hook redraws the state
                    // from before the click.
                    controller.thumbDownCancelRequest = null;
                    if (controller.callback != null) {
                        controller.callback.onThumbDownCancelFinished();
                    }
                }
            });
            // Returning keeps the action -1 branch from running after the cancel branch.
            return;
        }
        TvShowActionController controller2 = presenter.controller;
        controller2.cancelPendingRequests();
        if (controller2.callback != null) {
            controller2.callback.onThumbCancelStart();
        }
        // -1 is the action value sent for this branch; the other thumb requests in the shown code
        // send 0 or 1.
        int i = -1;
        controller2.thumbUpCancelRequest = TvShowActionController.buildThumbRequest(controller2.tvShow, "https://androidapi.mxplay.com/v1/ua/update/thumb", i);
        controller2.thumbUpCancelRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(ApiRequest request, Object response) {
                controller2.thumbUpCancelRequest = null;
                // Setting thumbDownDone and then clearing thumbUpDone means this success never
                // leaves both flags true.
                controller2.thumbDownDone = true;
                if (controller2.thumbUpDone) {
                    controller2.thumbUpDone = false;
                }
                if (controller2.callback != null) {
                    controller2.callback.onThumbCancelFinished();
                }
            }

            @Override
            public void onError(ApiRequest request, Throwable th) {
                // On error the flags stay as they were, and onThumbCancelFinished redraws from
                // them.
                controller2.thumbUpCancelRequest = null;
                if (controller2.callback != null) {
                    controller2.callback.onThumbCancelFinished();
                }
            }
        });
    }

    public ThumbUpClickListener( TvShowActionPresenter presenter,  TvShowActions actionView) {
        this.presenter = presenter;
        this.actionView = actionView;
    }
}
