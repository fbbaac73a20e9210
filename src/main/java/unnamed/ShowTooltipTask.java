/*
 * Runnable that builds and shows a cancelable white tooltip with an arrow, placed with gravity 48
 * (Gravity.TOP) on the watchlist view and holding the watchlist pop text. A tap on the tooltip
 * dismisses it and forwards to the given listener, and any dismissal is recorded through
 * DismissCallback.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.utils.Tooltip;

final class ShowTooltipTask implements Runnable {
    private final TvShowActionsView holder;
    private final View.OnClickListener listener;

    @Override // java.lang.Runnable
    public final void run() {
        TvShowActionsView tvShowActionsView = this.holder;
        View.OnClickListener onClickListener = this.listener;
        Tooltip.Builder builder = new Tooltip.Builder(tvShowActionsView.watchlistView);
        builder.cancelable = true;
        Tooltip.Builder tooltipBuilder = builder.withArrow().setBackgroundColor(tvShowActionsView.watchlistView.getContext().getResources().getColor(android.R.color.white));
        // Automatic dismissal on click is off because ClickDismissListener dismisses the popup
        // itself before forwarding the click.
        tooltipBuilder.dismissOnClick = false;
        tooltipBuilder.onClickListener = new ClickDismissListener(tvShowActionsView, onClickListener);
        // Runs on every dismissal, so the pop is marked dismissed whether the user tapped it or
        // cancelled it.
        tooltipBuilder.onDismissListener = new DismissCallback(tvShowActionsView);
        tooltipBuilder.cornerRadius = 20.0f;
        tooltipBuilder.gravity = 48;
        tooltipBuilder.textColor = tvShowActionsView.watchlistView.getContext().getResources().getColor(R.color.colorMxGuideTab);
        tooltipBuilder.text = tvShowActionsView.watchlistView.getContext().getResources().getString(R.string.watchlist_pop_text);
        tooltipBuilder.show();
    }

    ShowTooltipTask(TvShowActionsView tvShowActionsView, View.OnClickListener onClickListener) {
        this.holder = tvShowActionsView;
        this.listener = onClickListener;
    }
}
