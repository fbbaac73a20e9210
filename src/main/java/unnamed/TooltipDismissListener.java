/*
 * Records through WatchlistPopPrefs, using the watchlist view's context, that the watchlist
 * tooltip was dismissed.
 */
package unnamed;

import com.torvonex.videoplayer.ad.utils.Tooltip;

final class TooltipDismissListener implements Tooltip.OnDismissListener {
    private final AlbumActionViews views;

    @Override
    public final void onDismiss() {
        WatchlistPopPrefs.markWatchlistPopDismissed(this.views.watchlistView.getContext());
    }

    TooltipDismissListener(AlbumActionViews albumActionViews) {
        this.views = albumActionViews;
    }
}
