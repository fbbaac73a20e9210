/*
 * Builds and shows the dislike tooltip anchored to the dislike button; VideoActionViewImpl posts
 * it to run 200 ms after showDislikeTooltip. A tap on the tooltip goes to
 * DislikeTooltipClickListener with the given listener, and its dismissal goes to
 * DislikeTooltipDismissListener. Text, colors and the hide-video message are read from resources
 * through the button's context.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.utils.Tooltip;

final class DislikeTooltipRunnable implements Runnable {
    private final VideoActionViewImpl view;
    private final View.OnClickListener listener;

    @Override
    public final void run() {
        VideoActionViewImpl view = this.view;
        View.OnClickListener listener = this.listener;
        Tooltip.Builder tooltip = new Tooltip.Builder(view.dislikeButton);
        tooltip.cancelable = true;
        // withArrow returns the builder that every later setting and show() are applied to.
        Tooltip.Builder builder = tooltip.withArrow().setTextColor(view.dislikeButton.getContext().getResources().getColor(android.R.color.white));
        builder.outsideTouchable = false;
        builder.onClickListener = new DislikeTooltipClickListener(view, listener);
        builder.onDismissListener = new DislikeTooltipDismissListener(view);
        builder.cornerRadius = 20.0F;
        builder.gravity = 48;
        builder.backgroundColor = view.dislikeButton.getContext().getResources().getColor(R.color.tooltip_color);
        builder.text = view.dislikeButton.getContext().getResources().getString(R.string.hide_video_tip);
        builder.show();
    }

    DislikeTooltipRunnable(VideoActionViewImpl view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }
}
