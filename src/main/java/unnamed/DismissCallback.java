/*
 * When the watchlist tooltip is dismissed, records through WatchlistPopPrefs that the pop was
 * dismissed, using the watchlist view's context.
 */
package unnamed;

import com.torvonex.videoplayer.ad.utils.Tooltip;

final class DismissCallback implements Tooltip.OnDismissListener {
    private final TvShowActionsView holder;

    @Override // com.torvonex.videoplayer.ad.utils.Tooltip.OnDismissListener
    public final void onDismiss() {
        WatchlistPopPrefs.markWatchlistPopDismissed(this.holder.watchlistView.getContext());
    }

    DismissCallback(TvShowActionsView tvShowActionsView) {
        this.holder = tvShowActionsView;
    }
}
