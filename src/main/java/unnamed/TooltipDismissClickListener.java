/*
 * Closes the tooltip's popup window on a tap, then passes the tap to the wrapped listener as if
 * watchlistView had been clicked.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.utils.Tooltip;

final class TooltipDismissClickListener implements Tooltip.OnClickListener {

    private final PlaylistActionsViewImpl actionsView;
    private final View.OnClickListener listener;

    @Override
    public final void onClick(Tooltip tooltip) {
        PlaylistActionsViewImpl actionsView = this.actionsView;
        View.OnClickListener listener = this.listener;

        // The popup is closed before the forwarded click runs, because the tooltip was built with
        // dismissOnClick off.
        tooltip.popupWindow.dismiss();

        listener.onClick(actionsView.watchlistView);
    }

    TooltipDismissClickListener(PlaylistActionsViewImpl actionsView, View.OnClickListener listener) {
        super();
        this.actionsView = actionsView;
        this.listener = listener;
    }
}
