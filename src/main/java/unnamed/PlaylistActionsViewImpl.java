/*
 * Binds five TextViews of a playlist action bar, found in a root view, and exposes them through
 * PlayListActionView. Like and watchlist states are shown by swapping the top compound drawable
 * and the text color. The disliked flag is only stored for click handlers to read. Click handlers
 * are attached per view: likeView and watchlistView take plain listeners, while the whatsapp and
 * download views wrap an IndexListener so it receives index 5 or 4. The tertiary listener is not
 * attached to a view; it is reached through a tooltip anchored on watchlistView.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public final class PlaylistActionsViewImpl implements PlayListActionView {

    private final TextView whatsappView;
    private final TextView likeView;
    private final TextView extraView;
    private final TextView shareView;
    /**
     * Package-private because PlaylistTooltipRunnable, TooltipDismissClickListener and
     * PlaylistTooltipDismissListener read it to anchor the tooltip and to reach a Context.
     */
    final TextView watchlistView;

    private VisibilityListener visibilityListener;
    private View rootView;
    private boolean liked;
    /**
     * PlaylistDislikeClickListener reads this flag to choose between a dislike and an undislike
     * request; setting it changes nothing on screen.
     */
    private boolean disliked;

    @Override
    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    /**
     * Liked draws the selected thumbs-up in mxguide_white; otherwise the unselected one is drawn in
     * mxguide_white_70.
     */
    @Override
    public void setLiked(boolean liked) {
        this.liked = liked;

        if (this.liked) {
            Drawable drawable = likeView.getContext().getResources().getDrawable(R.drawable.thumsup_selected);
            likeView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            likeView.setTextColor(likeView.getContext().getResources().getColor(R.color.mxguide_white));
        } else{
            Drawable drawable = likeView.getContext().getResources().getDrawable(R.drawable.thumsup_unselected);
            likeView.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
            likeView.setTextColor(likeView.getContext().getResources().getColor(R.color.mxguide_white_70));
        }
    }

    @Override
    public boolean isDisliked() {
        return disliked;
    }

    @Override
    public boolean isLiked() {
        return liked;
    }

    @Override
    public void setPrimaryClickListener(View.OnClickListener listener) {
        likeView.setOnClickListener(listener);
    }

    @Override
    public void setStateListener(IndexListener listener) {
        // A tap on tv_whatsapp reaches the listener as index 5 through ShareClickListener.
        whatsappView.setOnClickListener(new ShareClickListener(listener));
    }

    @Override
    public void addObserver(IndexListener listener) {
        // A tap on tv_download reaches the listener as index 4 through DownloadClickListener.
        shareView.setOnClickListener(new DownloadClickListener(listener));
    }

    /**
     * Watchlisted shows the cancel icon in white; otherwise the add icon is shown in
     * mxguide_white_70.
     */
    @Override
    public void setWatchlisted(boolean watchlisted) {
        if (watchlisted) {
            Drawable drawable = watchlistView.getContext().getResources().getDrawable(R.drawable.ic_cancel_watchlist_download);
            watchlistView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            watchlistView.setTextColor(watchlistView.getContext().getResources().getColor(R.color.mxguide_white));
        } else {
            Drawable drawable = watchlistView.getContext().getResources().getDrawable(R.drawable.ic_watchlist_add);
            watchlistView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            watchlistView.setTextColor(watchlistView.getContext().getResources().getColor(R.color.mxguide_white_70));
        }
    }

    @Override
    public void setSecondaryClickListener(View.OnClickListener listener) {
        watchlistView.setOnClickListener(listener);
    }


    @Override
    public void setTertiaryClickListener(View.OnClickListener listener) {
        // The tooltip is shown 200 ms after posting. This method does not attach the listener to
        // watchlistView; the listener runs only when the tooltip itself is tapped.
        watchlistView.postDelayed(new PlaylistTooltipRunnable(this, listener), 200L);
    }

    @Override
    public void setExtraClickListener(View.OnClickListener listener) {
        extraView.setOnClickListener(listener);
    }

    @Override
    public void reset() {
        // Restores only the whatsapp view's top drawable; text colors and the like and watchlist
        // looks are left as they are.
        Drawable drawable = whatsappView.getContext().getResources().getDrawable(R.drawable.ic_whatsapp_up);
        whatsappView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    public PlaylistActionsViewImpl(View mRootView, VisibilityListener visibilityListener) {
        super();
        rootView = mRootView;
        this.visibilityListener = visibilityListener;
        // findViewById returns null for an id that is absent from mRootView's layout, and the
        // setters would then throw a NullPointerException.
        whatsappView = mRootView.findViewById(R.id.tv_whatsapp);
        likeView = mRootView.findViewById(R.id.tv_like);
        extraView = mRootView.findViewById(R.id.tv_extra);
        shareView = mRootView.findViewById(R.id.tv_download);
        watchlistView = mRootView.findViewById(R.id.tv_watchlist);
    }
}
