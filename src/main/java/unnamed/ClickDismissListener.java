/*
 * Tooltip click handler that closes the tooltip's popup and then passes the TvShowActionsView's
 * watchlist view to the wrapped click listener, so a tap on the tooltip reaches the same handler
 * as the watchlist button.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.utils.Tooltip;

final class ClickDismissListener implements Tooltip.OnClickListener {
    private final TvShowActionsView holder;
    private final View.OnClickListener listener;

    @Override // com.torvonex.videoplayer.ad.utils.Tooltip.OnClickListener
    public final void onClick(Tooltip tooltip) {
        TvShowActionsView tvShowActionsView = this.holder;
        View.OnClickListener onClickListener = this.listener;
        // The popup is dismissed before the listener runs, so the tooltip is already gone when the
        // watchlist action starts.
        tooltip.popupWindow.dismiss();
        onClickListener.onClick(tvShowActionsView.watchlistView);
    }

    ClickDismissListener(TvShowActionsView tvShowActionsView, View.OnClickListener onClickListener) {
        this.holder = tvShowActionsView;
        this.listener = onClickListener;
    }
}
