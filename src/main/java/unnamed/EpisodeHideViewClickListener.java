/*
 * Click handler that hides the episode download screen's tip view by setting it to GONE, so it
 * also stops taking up layout space.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerEpisodeActivity;

public final class EpisodeHideViewClickListener implements View.OnClickListener {
    private final DownloadManagerEpisodeActivity activity;

    public EpisodeHideViewClickListener(DownloadManagerEpisodeActivity toHide) {
        activity = toHide;
    }

    @Override
    public void onClick(View view) {
        activity.tipView.setVisibility(View.GONE);
    }
}
