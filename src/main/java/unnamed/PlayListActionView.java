package unnamed;

import android.view.View;

/**
 * View side of a playlist card. The adapter calls reset before applying the disliked, liked and
 * watchlisted states.
 */
public interface PlayListActionView {
    void setLiked(boolean liked);

    boolean isLiked();

    void setDisliked(boolean disliked);

    boolean isDisliked();

    void reset();

    void setWatchlisted(boolean watchlisted);

    void setPrimaryClickListener(View.OnClickListener listener);

    void setSecondaryClickListener(View.OnClickListener listener);

    void setTertiaryClickListener(View.OnClickListener listener);

    void setExtraClickListener(View.OnClickListener listener);

    void setStateListener(IndexListener listener);

    void addObserver(IndexListener panelObserver);
}
