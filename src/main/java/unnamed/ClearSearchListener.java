/*
 * Click handler that hides the watch list activity's retry view and asks the activity's loader to
 * reload its pages.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.watchlist.WatchListActivity;

public final class ClearSearchListener implements View.OnClickListener {
    private final WatchListActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WatchListActivity watchListActivity = this.activity;
        // The retry view frees its space during the reload.
        watchListActivity.retryView.setVisibility(View.GONE);
        // The reload goes through the activity's shared WatchListLoader, the same loader the
        // remove and select-all handlers work on.
        watchListActivity.watchListLoader.reload();
    }

    public ClearSearchListener(WatchListActivity watchListActivity) {
        this.activity = watchListActivity;
    }
}
