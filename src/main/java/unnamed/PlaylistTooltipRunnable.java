/*
 * Builds and shows the watchlist tooltip, anchored on the action view's watchlistView, once the
 * delay from setTertiaryClickListener ends. A tap on the tooltip goes to
 * TooltipDismissClickListener, which closes it and forwards the tap. A dismissal goes to
 * PlaylistTooltipDismissListener.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.utils.Tooltip;

final class PlaylistTooltipRunnable implements Runnable {

    private final PlaylistActionsViewImpl actionsView;
    private final View.OnClickListener listener;

    @Override
    public final void run() {
        PlaylistActionsViewImpl actionsView = this.actionsView;
        View.OnClickListener listener = this.listener;
        Tooltip.Builder builder = new Tooltip.Builder(actionsView.watchlistView);
        builder.cancelable = true;
        Tooltip.Builder tooltipBuilder = builder.withArrow().setTextColor(actionsView.watchlistView.getContext().getResources().getColor(android.R.color.white));
        // dismissOnClick is off here; TooltipDismissClickListener dismisses the popup window
        // itself before it forwards the tap.
        tooltipBuilder.dismissOnClick = false;
        tooltipBuilder.onClickListener = new TooltipDismissClickListener(actionsView, listener);
        tooltipBuilder.onDismissListener = new PlaylistTooltipDismissListener(actionsView);
        tooltipBuilder.cornerRadius = 20.0f;
        tooltipBuilder.gravity = 48;
        tooltipBuilder.backgroundColor = actionsView.watchlistView.getContext().getResources().getColor(R.color.colorMxGuideTab);
        tooltipBuilder.text = actionsView.watchlistView.getContext().getResources().getString(R.string.watchlist_pop_text);
        tooltipBuilder.show();
    }

    PlaylistTooltipRunnable(PlaylistActionsViewImpl actionsView, View.OnClickListener listener) {
        super();
        this.actionsView = actionsView;
        this.listener = listener;
    }
}
