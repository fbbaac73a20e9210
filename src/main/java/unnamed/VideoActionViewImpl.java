/*
 * Draws the video action buttons found under a root view and routes their taps to listeners set
 * from outside. updateLikeCount and setDisliked set the like and dislike looks, and two flags hold
 * the state the click listeners read to pick a request. Download starts and actions are passed up
 * through the VisibilityListener. The dislike tooltip is built by DislikeTooltipRunnable, which
 * reads dislikeButton directly.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * View of like/dislike buttons.
 */
public final class VideoActionViewImpl implements VideoActionView {
    private View rootView;
    private VisibilityListener actionListener;
    private final TextView primaryShareButton;
    private final TextView likeButton;
    private final TextView downloadButton;
    private final TextView secondaryShareButton;
    /**
     * Package-private so the tooltip classes can anchor to it and read its context.
     */
    final TextView dislikeButton;
    private final TextView watchlistButton;

    /**
     * Written by setLiked and read by isLiked; the presenter fills it from the controller's
     * disliked state.
     */
    private boolean liked;
    /**
     * Written by updateLikeCount from its first argument and read by isDisliked; the presenter
     * passes the controller's liked state there.
     */
    private boolean disliked;

    public VideoActionViewImpl(View rootView, VisibilityListener actionListener) {
        this.rootView = rootView;
        this.actionListener = actionListener;
        // Each button is looked up once here; if the layout lacks an id, findViewById returns null
        // and later calls on that field fail.
        primaryShareButton = rootView.findViewById(R.id.primary_share_button);
        likeButton = rootView.findViewById(R.id.like_button);
        downloadButton = rootView.findViewById(R.id.download_button);
        secondaryShareButton = rootView.findViewById(R.id.secondary_share_button);
        dislikeButton = rootView.findViewById(R.id.dislike_button);
        watchlistButton = rootView.findViewById(R.id.watchlist_button);
    }

    @Override
    public final void setLiked(boolean shouldBeLiked) {
        // Only stores the flag; the dislike button's look is changed separately by setDisliked.
        this.liked = shouldBeLiked;
    }

    @Override
    public final void updateLikeCount(boolean setLiked, int likeCount) {
        // Stored before redrawing, so isDisliked reports whether the like button was last drawn
        // active.
        disliked = setLiked;
        if (setLiked) {
            Drawable topDrawable = likeButton.getContext().getResources().getDrawable(R.drawable.ic_like_active);
            likeButton.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
            likeButton.setTextColor(likeButton.getContext().getResources().getColor(R.color.brand_color));
        } else {
            Drawable topDrawable = likeButton.getContext().getResources().getDrawable(R.drawable.ic_thumbs_up);
            likeButton.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
            likeButton.setTextColor(likeButton.getContext().getResources().getColor(R.color.white));
        }

        // The count is formatted with NumberFormatter and shown as the like button's text.
        String likeSummary = NumberFormatter.formatCount(likeButton.getContext(), likeCount);
        likeButton.setText(likeSummary);
    }

    @Override
    public final boolean isLiked() {
        return liked;
    }

    @Override
    public final boolean isDisliked() {
        return disliked;
    }


    @Override
    public final void setLikeClickListener(View.OnClickListener listener) {
        likeButton.setOnClickListener(listener);
    }

    @Override
    public final void setPrimaryShareListener(IndexListener shareAction) {
        // Each call wraps the listener in a new click listener that sends index 5; the secondary
        // button sends 4.
        primaryShareButton.setOnClickListener(new PrimaryShareClickListener(shareAction));
    }

    @Override
    public final void setSecondaryShareListener(IndexListener shareAction) {
        secondaryShareButton.setOnClickListener(new SecondaryShareClickListener(shareAction));
    }

    @Override
    public final void setDisliked(boolean setDisliked) {
        // Only changes the dislike button's icon and text color; the dislike flag the click
        // listeners read is set by setLiked.
        if (setDisliked) {
            Drawable topDrawable = dislikeButton.getContext().getResources().getDrawable(R.drawable.ic_thumbs_down_active);
            dislikeButton.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
            dislikeButton.setTextColor(dislikeButton.getContext().getResources().getColor(R.color.brand_color));
        } else {
            Drawable topDrawable = dislikeButton.getContext().getResources().getDrawable(R.drawable.ic_thumbs_down);
            dislikeButton.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
            dislikeButton.setTextColor(dislikeButton.getContext().getResources().getColor(R.color.white));
        }
    }

    @Override
    public final void setDislikeClickListener(View.OnClickListener listener) {
        dislikeButton.setOnClickListener(listener);
    }

    @Override
    public final void showDislikeTooltip(View.OnClickListener listener) {
        // The tooltip is built 200 ms later through the button's handler; the listener becomes the
        // tooltip's tap action.
        dislikeButton.postDelayed(new DislikeTooltipRunnable(this, listener), 200L);
    }

    @Override
    public final void showShareIcon() {
        Drawable drawable = primaryShareButton.getContext().getResources().getDrawable(R.drawable.ic_action_share);
        primaryShareButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    @Override
    public final void bindDownloadState(View.OnClickListener listener, boolean enableButton, DownloadManager.DownloadState state) {
        // A disabled button shows the plain download label in the coming-soon color and keeps any
        // listener it had; only the enabled branch sets a listener.
        if (!enableButton) {
            Drawable drawable = downloadButton.getContext().getResources().getDrawable(R.drawable.ic_before_download);
            downloadButton.setText(rootView.getContext().getResources().getString(R.string.download));
            downloadButton.setTextColor(rootView.getContext().getResources().getColor(R.color.coming_soon_icon_text_color));
            downloadButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            downloadButton.setEnabled(false);
        } else {
            // Queued, running, stopped and failed downloads all show the downloading label; null
            // or any other state shows the plain download label with the downloading icon.
            if (state == DownloadManager.DownloadState.STATE_FINISHED) {
                Drawable drawable = downloadButton.getContext().getResources().getDrawable(R.drawable.ic_before_download_active);
                downloadButton.setText(rootView.getContext().getResources().getString(R.string.downloaded));
                downloadButton.setTextColor(rootView.getContext().getResources().getColor(R.color.white));
                downloadButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else if (state == DownloadManager.DownloadState.STATE_QUEUING
                    || state == DownloadManager.DownloadState.STATE_STARTED
                    || state == DownloadManager.DownloadState.STATE_STOPPED
                    || state == DownloadManager.DownloadState.STATE_ERROR) {
                Drawable drawable = downloadButton.getContext().getResources().getDrawable(R.drawable.ic_downloading);
                downloadButton.setText(rootView.getContext().getResources().getString(R.string.downloading));
                downloadButton.setTextColor(rootView.getContext().getResources().getColor(R.color.white));
                downloadButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                Drawable drawable = downloadButton.getContext().getResources().getDrawable(R.drawable.ic_downloading);
                downloadButton.setText(rootView.getContext().getResources().getString(R.string.download));
                downloadButton.setTextColor(rootView.getContext().getResources().getColor(R.color.white));
                downloadButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

            // In every enabled state the button is enabled and gets the given listener.
            downloadButton.setEnabled(true);
            downloadButton.setOnClickListener(listener);
        }
    }

    @Override
    public final void startDownload() {
        // Without a VisibilityListener the download start is dropped.
        if ((actionListener != null)) {
            actionListener.onShown();
        }
    }

    @Override
    public final void notifyDownloadAction(boolean start) {
        // Passes the flag through unchanged; FeedDownloadClickListener sends true only for a
        // finished download.
        if (actionListener != null) {
            actionListener.onVisibilityChanged(start);
        }
    }

    @Override
    public final void setWatchlistClickListener(View.OnClickListener listener) {
        watchlistButton.setOnClickListener(listener);
    }

    @Override
    public final void setInWatchlist(boolean inWatchlist) {
        // The icon and the button's selected state both follow the argument.
        Drawable topDrawable = watchlistButton.getContext().getResources().getDrawable(inWatchlist ? R.drawable.ic_video_watchlist_on : R.drawable.ic_video_watchlist);
        watchlistButton.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        watchlistButton.setSelected(inWatchlist);
    }
}
