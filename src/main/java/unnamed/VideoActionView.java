/*
 * Describes the action bar that LikeButtonPresenter and the click listeners drive, with like,
 * dislike, share, download and watchlist buttons. The presenter pushes counts and flags into it,
 * and the listeners read its two flags back.
 */
package unnamed;

import android.view.View;

public interface VideoActionView {
    /**
     * In VideoActionViewImpl, returns the flag updateLikeCount last wrote.
     */
    boolean isDisliked();

    /**
     * In VideoActionViewImpl, returns the flag setLiked last wrote.
     */
    boolean isLiked();

    void notifyDownloadAction(boolean status);

    void setLiked(boolean status);

    void setDisliked(boolean status);

    void setDislikeClickListener(View.OnClickListener listener);

    void setLikeClickListener(View.OnClickListener listener);

    void setPrimaryShareListener(IndexListener shareAction);

    void setSecondaryShareListener(IndexListener shareAction);

    void showShareIcon();

    void showDislikeTooltip(View.OnClickListener listener);

    void updateLikeCount(boolean like, int likeCount);

    void bindDownloadState(View.OnClickListener listener, boolean isLoading, DownloadManager.DownloadState state);

    void startDownload();

    void setWatchlistClickListener(View.OnClickListener listener);

    void setInWatchlist(boolean inWatchlist);
}
