/*
 * Reacts only to index 5 by handing the presenter's TV show, share URL and origin stack to
 * ShareHelper.shareWhatsapp; any other index does nothing.
 */
package unnamed;

public final class ShareMenuListener implements IndexListener {
    final TvShowActionPresenter presenter;

    public ShareMenuListener(TvShowActionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onIndexSelected(int index) {
        switch (index) {
            case 5:
                // activityRef.get() returns null once the weakly held activity is collected, and
                // that value is passed on as is.
                ShareHelper.shareWhatsapp(presenter.activityRef.get(), presenter.controller.tvShow, presenter.controller.tvShow.getShareUrl(), presenter.fromStack);
                break;
            default:
                break;
        }
    }
}
