/*
 * Click handler that sets the download manager activity's tip view to GONE, hiding it and freeing
 * its layout space.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerActivity;

public final class HideViewClickListener implements View.OnClickListener {
    private final DownloadManagerActivity activity;

    public HideViewClickListener(DownloadManagerActivity toHide) {
        activity = toHide;
    }

    @Override
    public void onClick(View view) {
        activity.tipView.setVisibility(View.GONE);
    }
}
