/*
 * Shares the presenter's feed item through ShareHelper.shareNormal when index 4 is selected, which
 * is what SecondaryShareClickListener sends; other indexes are ignored.
 */
package unnamed;

public final class NormalShareListener implements IndexListener {
    final LikeButtonPresenter presenter;

    @Override
    public final void onIndexSelected(int index) {
        switch (index) {
            case 4:
                // The activity comes from a weak reference, so it may be null here.
                ShareHelper.shareNormal(presenter.activityRef.get(),
                        presenter.likeController.feed, presenter.likeController.feed.getShareUrl(),
                        presenter.fromStack);
                break;
        }

    }

    public NormalShareListener(LikeButtonPresenter presenter) {
        this.presenter = presenter;
    }
}
