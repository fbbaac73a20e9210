/*
 * Records through WatchlistPopPrefs that the watchlist tooltip was dismissed, using the anchor
 * view's Context to reach the preferences.
 */
package unnamed;

import com.torvonex.videoplayer.ad.utils.Tooltip;

final class PlaylistTooltipDismissListener implements Tooltip.OnDismissListener {

    private final PlaylistActionsViewImpl actionsView;

    @Override
    public final void onDismiss() {
        WatchlistPopPrefs.markWatchlistPopDismissed(actionsView.watchlistView.getContext());
    }

    PlaylistTooltipDismissListener(PlaylistActionsViewImpl actionsView) {
        super();
        this.actionsView = actionsView;
    }
}
