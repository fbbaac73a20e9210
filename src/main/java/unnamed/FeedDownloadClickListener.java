/*
 * Handles a tap on the download button using the download state captured when the listener was
 * built. Logged-out users get a login flow posted with an action that does nothing afterwards.
 * Logged-in users start a download when none exists, or the view reports the existing one.
 */
package unnamed;

import android.view.View;

public final class FeedDownloadClickListener implements View.OnClickListener {
    private final LikeButtonPresenter presenter;
    private final DownloadManager.DownloadState state;
    private final VideoActionView view;

    @Override
    public final void onClick(View clicked) {
        LikeButtonPresenter presenter = this.presenter;
        DownloadManager.DownloadState state = this.state;
        VideoActionView view = this.view;
        UserSession.getInstance();
        if ((UserSession.isLoggedIn())) {
            // A null state means no download exists yet; without a network a failure toast is
            // shown instead of starting one.
            if (state == null) {
                if (!HttpClientUtils.isNetworkAvailable(clicked.getContext())) {
                    ToastUtils.showToast(R.string.download_failed, false);
                } else {
                    view.startDownload();
                }
            } else if (state == DownloadManager.DownloadState.STATE_STARTED
                    || state == DownloadManager.DownloadState.STATE_QUEUING
                    || state == DownloadManager.DownloadState.STATE_STOPPED
                    || state == DownloadManager.DownloadState.STATE_ERROR) {
                // Queued, running, stopped and failed downloads pass false and a finished one
                // passes true; any other state does nothing.
                view.notifyDownloadAction(false);
            } else if (state == DownloadManager.DownloadState.STATE_FINISHED) {
                view.notifyDownloadAction(true);
            }
        } else {
            presenter.emptyAction = presenter.emptyAction == null ? presenter.new EmptyAction()
                    : presenter.emptyAction;
            new BusListener(presenter.emptyAction).post();
        }

    }

    public FeedDownloadClickListener(LikeButtonPresenter presenter, DownloadManager.DownloadState state, VideoActionView view) {
        this.presenter = presenter;
        this.state = state;
        this.view = view;
    }
}
