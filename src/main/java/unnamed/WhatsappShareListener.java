/*
 * Shares the presenter's feed item through ShareHelper.shareWhatsapp when index 5 is selected,
 * which is what PrimaryShareClickListener sends; other indexes are ignored.
 */
package unnamed;

public final class WhatsappShareListener implements IndexListener {
    final LikeButtonPresenter presenter;

    @Override
    public final void onIndexSelected(int index) {
        switch (index) {
            case 5:
                // The activity comes from a weak reference, so it may be null here.
                ShareHelper.shareWhatsapp(presenter.activityRef.get(),
                        presenter.likeController.feed, presenter.likeController.feed.getShareUrl(),
                        presenter.fromStack);
                break;
        }
    }

    public WhatsappShareListener(LikeButtonPresenter presenter) {
        this.presenter = presenter;
    }
}
