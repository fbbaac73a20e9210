/*
 * Implements the action row over views looked up under a card's root view. The thumb-down and
 * watchlist states change icons and colours on those views. The thumb-up state is only a stored
 * flag with no view of its own. The share and download views wrap an IndexListener in a click
 * listener that reports a fixed index. The delayed watchlist setter posts a ShowTooltipTask to run
 * later on the watchlist view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public final class TvShowActionsView implements TvShowActions {
    private View rootView;
    private VisibilityListener actionListener;

    private final TextView shareView;
    private final TextView thumbDownView;
    private final TextView extraView;
    private final TextView downloadView;
    final TextView watchlistView;
    /**
     * Only a flag: setting it changes no view, unlike thumbDownSelected, which also restyles
     * thumbDownView.
     */
    private boolean thumbUpSelected;
    private boolean thumbDownSelected;

    @Override
    public final void setThumbUpSelected(boolean selected) {
        this.thumbUpSelected = selected;
    }

    @Override
    public final void setThumbDownSelected(boolean selected) {
        this.thumbDownSelected = selected;
        // Selected shows the on drawable with white text; unselected shows the plain drawable with
        // half-translucent white text.
        if (selected) {
            Drawable drawable = thumbDownView.getContext().getResources().getDrawable(R.drawable.ic_video_dislike_on);
            // The drawable goes in the top slot, and the left, right and bottom slots are cleared
            // to null.
            thumbDownView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            thumbDownView.setTextColor(thumbDownView.getContext().getResources().getColor(R.color.white));
            return;
        }
        Drawable drawable2 = thumbDownView.getContext().getResources().getDrawable(R.drawable.ic_video_dislike);
        thumbDownView.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        thumbDownView.setTextColor(thumbDownView.getContext().getResources().getColor(R.color.white_half_translucent));
    }

    @Override
    public final boolean isThumbUpSelected() {
        return this.thumbUpSelected;
    }

    @Override
    public final boolean isThumbDownSelected() {
        return this.thumbDownSelected;
    }

    @Override
    public final void setThumbDownClickListener( View.OnClickListener listener) {
        thumbDownView.setOnClickListener(listener);
    }

    @Override
    public final void setShareMenuListener( IndexListener indexListener) {
        // A tap on the share view reports index 5, the index ShareMenuListener acts on.
        shareView.setOnClickListener(new ShareMenuClickListener(indexListener));
    }

    @Override
    public final void setDownloadMenuListener( IndexListener indexListener) {
        // A tap on the download view reports index 4, the index DownloadMenuListener acts on.
        downloadView.setOnClickListener(new DownloadMenuClickListener(indexListener));
    }

    @Override
    public final void setWatchlistSelected(boolean selected) {
        // Only the top icon changes for the watchlist; its text colour stays the same in both
        // states.
        if (selected) {
            Drawable drawable = watchlistView.getContext().getResources().getDrawable(R.drawable.ic_video_watchlist_on);
            watchlistView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            return;
        }
        Drawable drawable2 = watchlistView.getContext().getResources().getDrawable(R.drawable.ic_video_watchlist);
        watchlistView.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
    }

    @Override
    public final void setWatchlistClickListener( View.OnClickListener listener) {
        watchlistView.setOnClickListener(listener);
    }

    @Override
    public final void setWatchlistClickListenerDelayed(View.OnClickListener onClickListener) {
        // Posts a ShowTooltipTask, built with this view and the listener, to run 200 ms later on
        // the watchlist view's message queue.
        watchlistView.postDelayed(new ShowTooltipTask(this, onClickListener), 200L);
    }

    @Override
    public final void showShareIcon() {
        // Swaps in the share icon drawable in the top slot; the text is left unchanged.
        Drawable drawable = shareView.getContext().getResources().getDrawable(R.drawable.ic_video_whatsapp_icon);
        shareView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * The root must contain each of the looked-up ids, because the setters dereference these
     * fields without null checks.
     */
    public TvShowActionsView( View view,  VisibilityListener visibilityListener) {
        rootView = view;
        actionListener = visibilityListener;

        shareView = rootView.findViewById(R.id.layout_share);
        thumbDownView =  view.findViewById(R.id.layout_dislike);
        extraView = view.findViewById(R.id.layout_extra);
        downloadView = view.findViewById(R.id.layout_download);
        watchlistView = view.findViewById(R.id.layout_watchlist);

    }
}
