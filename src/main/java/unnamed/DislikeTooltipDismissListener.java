/*
 * Records through WatchlistPopPrefs, using the dislike button's context, that the dislike tooltip
 * was dismissed.
 */
package unnamed;

import com.torvonex.videoplayer.ad.utils.Tooltip;

final class DislikeTooltipDismissListener implements Tooltip.OnDismissListener {
    private final VideoActionViewImpl view;

    @Override
    public final void onDismiss() {
        WatchlistPopPrefs.markWatchlistPopDismissed(view.dislikeButton.getContext());
    }

    DislikeTooltipDismissListener(VideoActionViewImpl view) {
        this.view = view;
    }
}
