/*
 * Starts ShareHelper.shareWhatsapp for the manager's playlist when index 5 arrives, as
 * ShareClickListener sends; other indexes do nothing.
 */
package unnamed;

public final class PlaylistShareWhatsappListener implements IndexListener {

    final PlaylistPanelPresenter presenter;

    @Override
    public void onIndexSelected(int index) {
        switch (index) {
            case 5:
                // Uses the same playlist, share URL and FromStack as the normal share; only the
                // helper called differs.
                ShareHelper.shareWhatsapp(presenter.activityRef.get(),
                        presenter.playlistWatchManager.playList, presenter.playlistWatchManager.playList.getShareUrl(), presenter.fromStack);
                return;
            default:
                return;
        }
    }

    public PlaylistShareWhatsappListener(PlaylistPanelPresenter presenter) {
        this.presenter = presenter;
    }

}
