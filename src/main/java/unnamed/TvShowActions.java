/*
 * Display contract for one card's action row: set and read the selected state of the thumb
 * controls, set the watchlist state, show the share icon, and attach click listeners, index
 * listeners and a delayed watchlist listener.
 */
package unnamed;

import android.view.View;

public interface TvShowActions {
    void setThumbDownClickListener(View.OnClickListener listener);

    void setShareMenuListener(IndexListener listener);

    void setThumbUpSelected(boolean selected);

    boolean isThumbUpSelected();

    void setWatchlistClickListener(View.OnClickListener listener);

    void setDownloadMenuListener(IndexListener listener);

    void setThumbDownSelected(boolean selected);

    boolean isThumbDownSelected();

    void showShareIcon();

    void setWatchlistClickListenerDelayed(View.OnClickListener listener);

    void setWatchlistSelected(boolean selected);
}
