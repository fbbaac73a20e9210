/*
 * Starts a normal share of the presenter's album with its share URL and fromStack when index 4 is
 * selected; other indexes are ignored. The activity comes from a weak reference and may be null.
 */
package unnamed;

public final class ShareNormalListener implements IndexListener {
    final AlbumMenuPresenter presenter;

    @Override
    public final void onIndexSelected(int i) {
        if (i != 4) {
            return;
        }
        ShareHelper.shareNormal(this.presenter.activityRef.get(), this.presenter.controller.album, this.presenter.controller.album.getShareUrl(), this.presenter.fromStack);
    }

    public ShareNormalListener(AlbumMenuPresenter albumMenuPresenter) {
        this.presenter = albumMenuPresenter;
    }
}
