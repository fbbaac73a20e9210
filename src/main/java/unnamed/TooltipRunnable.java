/*
 * Builds and shows the watchlist tooltip anchored to the watchlist view, when run after
 * AlbumActionViews posts it. The tooltip has an arrow, white text, rounded corners and the guide
 * tab background, and it wires both tooltip listeners to the same views.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.utils.Tooltip;

final class TooltipRunnable implements Runnable {
    private final View.OnClickListener listener;
    private final AlbumActionViews views;

    @Override
    public final void run() {
        AlbumActionViews albumActionViews = this.views;
        View.OnClickListener onClickListener = this.listener;
        Tooltip.Builder builder = new Tooltip.Builder(albumActionViews.watchlistView);
        builder.cancelable = true;
        builder = builder.withArrow().setTextColor(albumActionViews.watchlistView.getContext().getResources().getColor(android.R.color.white));
        // Taps do not dismiss the tooltip automatically. TooltipActionListener dismisses the popup
        // itself before running the watchlist click, and every dismissal reaches
        // TooltipDismissListener.
        builder.dismissOnClick = false;
        builder.onClickListener = new TooltipActionListener(albumActionViews, onClickListener);
        builder.onDismissListener = new TooltipDismissListener(albumActionViews);
        builder.cornerRadius = 20.0f;
        // Gravity.TOP
        builder.gravity = 48;
        builder.backgroundColor = albumActionViews.watchlistView.getContext().getResources().getColor(R.color.colorMxGuideTab);
        builder.text = albumActionViews.watchlistView.getContext().getResources().getString(R.string.watchlist_pop_text);
        builder.show();
    }

    TooltipRunnable(AlbumActionViews albumActionViews, View.OnClickListener onClickListener) {
        this.views = albumActionViews;
        this.listener = onClickListener;
    }
}
