/*
 * Starts a share through ShareHelper.shareWhatsapp for the presenter's album, with its share URL
 * and fromStack, when index 5 is selected. Other indexes are ignored, and the weakly held activity
 * may be null.
 */
package unnamed;

public final class ShareWhatsappListener implements IndexListener {
    final AlbumMenuPresenter presenter;

    @Override
    public final void onIndexSelected(int i) {
        if (i != 5) {
            return;
        }
        ShareHelper.shareWhatsapp(this.presenter.activityRef.get(), this.presenter.controller.album, this.presenter.controller.album.getShareUrl(), this.presenter.fromStack);
    }

    public ShareWhatsappListener(AlbumMenuPresenter albumMenuPresenter) {
        this.presenter = albumMenuPresenter;
    }
}
