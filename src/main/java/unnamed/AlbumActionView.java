/*
 * Declares the album action bar contract: liked and disliked flags with their click hooks, a
 * watchlist toggle and tooltip, share and whatsapp hooks that take an IndexListener, and a
 * disabled style.
 */
package unnamed;

import android.view.View;

public interface AlbumActionView {
    boolean isDisliked();

    boolean isLiked();

    void setDisabledStyle();

    void setDisliked(boolean disliked);

    void setDislikeClickListener(View.OnClickListener onClickListener);

    void setInWatchlist(boolean inWatchlist);

    void setLikeClickListener(View.OnClickListener onClickListener);

    void setLiked(boolean liked);

    void setShareListener(IndexListener indexListener);

    void setWatchlistClickListener(View.OnClickListener onClickListener);

    void setWhatsappListener(IndexListener indexListener);

    void showWatchlistTooltip(View.OnClickListener onClickListener);
}
