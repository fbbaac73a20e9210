package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.history.HistoryActivity;

/**
 * Scrolls the history list back to its first row and hides the button.
 */
public final class BackToTopClickListener implements View.OnClickListener {
    private final HistoryActivity activity;

    public BackToTopClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recyclerView.scrollToPosition(0);
        activity.scrollListener.scrollOffset = 0;
        activity.backToTopView.setVisibility(View.GONE);
    }
}
