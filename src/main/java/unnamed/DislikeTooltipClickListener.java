/*
 * Handles a tap on the dislike tooltip by closing its popup and then running the supplied dislike
 * click listener as if the dislike button itself had been tapped.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.utils.Tooltip;

final class DislikeTooltipClickListener implements Tooltip.OnClickListener {
    private final VideoActionViewImpl view;
    private final View.OnClickListener listener;

    @Override
    public final void onClick(Tooltip tooltip) {
        VideoActionViewImpl view =this.view;
        View.OnClickListener listener = this.listener;
        tooltip.popupWindow.dismiss();
        listener.onClick(view.dislikeButton);
    }

    DislikeTooltipClickListener(VideoActionViewImpl view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }
}
