/*
 * Handles a tap on the watchlist tooltip. It dismisses the tooltip's popup window, then invokes
 * the supplied click listener with the watchlist view, so the tap acts like a tap on that view.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.utils.Tooltip;

final class TooltipActionListener implements Tooltip.OnClickListener {
    private final View.OnClickListener listener;
    private final AlbumActionViews views;

    @Override
    public final void onClick(Tooltip tooltip) {
        AlbumActionViews albumActionViews = this.views;
        View.OnClickListener onClickListener = this.listener;
        tooltip.popupWindow.dismiss();
        onClickListener.onClick(albumActionViews.watchlistView);
    }

    TooltipActionListener(AlbumActionViews albumActionViews, View.OnClickListener onClickListener) {
        this.views = albumActionViews;
        this.listener = onClickListener;
    }
}
