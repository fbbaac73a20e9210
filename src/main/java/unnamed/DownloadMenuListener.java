/*
 * Reacts only to index 4 by sharing the presenter's TV show with its share URL and origin stack
 * through ShareHelper.shareNormal; any other index does nothing.
 */
package unnamed;

public final class DownloadMenuListener implements IndexListener {
    final TvShowActionPresenter presenter;

    public DownloadMenuListener(TvShowActionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onIndexSelected(int index) {
        switch (index) {
            case 4:
                // activityRef is a WeakReference, so get() returns null once the activity has been
                // collected, and that null is passed on unchanged.
                ShareHelper.shareNormal(presenter.activityRef.get(), presenter.controller.tvShow, presenter.controller.tvShow.getShareUrl(), presenter.fromStack);
                break;
            default:
                break;
        }
    }
}
