/*
 * Starts a normal share of the manager's playlist and its share URL when index 4 arrives, as
 * DownloadClickListener sends; any other index is ignored.
 */
package unnamed;

public final class PlaylistShareNormalListener implements IndexListener {
    final PlaylistPanelPresenter presenter;

    @Override
    public void onIndexSelected(int index) {
        switch (index) {
            case 4:
                // activityRef.get() may be null here once the activity has been collected.
                ShareHelper.shareNormal(presenter.activityRef.get(),
                        presenter.playlistWatchManager.playList,
                        presenter.playlistWatchManager.playList.getShareUrl(),
                        presenter.fromStack);
                return;
            default:
                return;
        }
    }

    public PlaylistShareNormalListener(PlaylistPanelPresenter presenter) {
        this.presenter = presenter;
    }
}
