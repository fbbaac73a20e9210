/*
 * Binds five TextViews from an inflated player layout and implements AlbumActionView on them.
 * Presenters push state in through setLiked and setInWatchlist, which swap each view's top
 * compound drawable. Click listeners are attached straight to the views, and the share and
 * whatsapp hooks wrap an IndexListener in option listeners that each report a fixed index. The
 * liked and disliked flags are the only state kept here; the like and dislike click handlers read
 * them back to choose between adding and removing a thumb.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;

public final class AlbumActionViews implements AlbumActionView {
    /**
     * Package-private so the tooltip runnable and its listeners can anchor to this view and use
     * its context.
     */
    final TextView watchlistView;
    private final TextView whatsappView;
    private final TextView likeView;
    private final TextView extraView;
    private final TextView shareView;
    private boolean liked;
    private boolean disliked;
    private View rootView;
    private VisibilityListener visibilityListener;

    public AlbumActionViews(View view, VisibilityListener visibilityListener) {
        this.rootView = view;
        this.visibilityListener = visibilityListener;
        this.whatsappView = view.findViewById(R.id.player_whatsapp_txt);
        this.likeView = view.findViewById(R.id.player_like_txt);
        this.extraView = view.findViewById(R.id.player_more_txt);
        this.shareView = view.findViewById(R.id.player_share_txt);
        this.watchlistView = view.findViewById(R.id.player_watch_list_txt);
    }

    @Override
    public final void setDisliked(boolean disliked) {
        // Only records the flag for isDisliked; no drawable or color changes on any view.
        this.disliked = disliked;
    }

    @Override
    public final void setLiked(boolean liked) {
        this.liked = liked;
        // The icon goes in the top drawable slot, above the label, and the text color switches
        // along with it.
        if (liked) {
            Drawable drawable = this.likeView.getContext().getResources().getDrawable(R.drawable.thumsup_selected);
            this.likeView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            this.likeView.setTextColor(this.likeView.getContext().getResources().getColor(R.color.mxguide_white));
            return;
        }
        Drawable drawable = this.likeView.getContext().getResources().getDrawable(R.drawable.thumsup_unselected);
        this.likeView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        this.likeView.setTextColor(this.likeView.getContext().getResources().getColor(R.color.mxguide_white_70));
    }

    @Override
    public final boolean isDisliked() {
        return this.disliked;
    }

    @Override
    public final boolean isLiked() {
        return this.liked;
    }

    @Override
    public final void setLikeClickListener(View.OnClickListener onClickListener) {
        this.likeView.setOnClickListener(onClickListener);
    }

    @Override
    public final void setDislikeClickListener(View.OnClickListener onClickListener) {
        // Dislike clicks are attached to the view bound to player_more_txt.
        this.extraView.setOnClickListener(onClickListener);
    }

    @Override
    public final void setWhatsappListener(IndexListener indexListener) {
        // FirstOptionClickListener reports index 5, the index ShareWhatsappListener acts on.
        this.whatsappView.setOnClickListener(new FirstOptionClickListener(indexListener));
    }

    @Override
    public final void setShareListener(IndexListener indexListener) {
        // SecondOptionClickListener reports index 4, the index ShareNormalListener acts on.
        this.shareView.setOnClickListener(new SecondOptionClickListener(indexListener));
    }

    @Override
    public final void setInWatchlist(boolean inWatchlist) {
        // Only the top drawable changes, to the cancel icon or the add icon; the text color is
        // left as is.
        if (inWatchlist) {
            Drawable drawable = this.watchlistView.getContext().getResources().getDrawable(R.drawable.ic_cancel_watchlist_download);
            this.watchlistView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            return;
        }
        Drawable addDrawable = this.watchlistView.getContext().getResources().getDrawable(R.drawable.ic_watchlist_add);
        this.watchlistView.setCompoundDrawablesWithIntrinsicBounds(null, addDrawable, null, null);
    }

    @Override
    public final void setWatchlistClickListener(View.OnClickListener onClickListener) {
        this.watchlistView.setOnClickListener(onClickListener);
    }

    @Override
    public final void showWatchlistTooltip(View.OnClickListener onClickListener) {
        // Posted on the view's queue with a 200 ms delay rather than shown at once;
        // TooltipRunnable builds the tooltip when it runs.
        this.watchlistView.postDelayed(new TooltipRunnable(this, onClickListener), 200L);
    }

    @Override
    public final void setDisabledStyle() {
        Drawable drawable = this.whatsappView.getContext().getResources().getDrawable(R.drawable.ic_whatsapp_disabled);
        this.whatsappView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // One color is applied to the whatsapp, like and watchlist labels; the share and extra
        // views keep their style.
        int parseColor = Color.parseColor("#4F5054");
        this.whatsappView.setTextColor(parseColor);
        this.likeView.setTextColor(parseColor);
        this.watchlistView.setTextColor(parseColor);
    }
}
