/*
 * Progress controller for the live player activity that keeps the base setup and only hides the
 * duration text.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.torvonex.videoplayer.ad.online.live.ExoLivePlayerActivity;

public final class LiveMinimalControl extends PlaybackProgressController {
    ExoLivePlayerActivity activity3;

    public LiveMinimalControl(Activity activity, PlaybackProgressController.PositionCallback positionCallback, PlaybackState playbackState) {
        super(activity, positionCallback, playbackState);
        // The cast needs the activity to be an ExoLivePlayerActivity; any other activity throws
        // ClassCastException here.
        this.activity3 = (ExoLivePlayerActivity) activity;
    }

    @Override // unnamed.PlaybackProgressController
    public final void initViews() {
        super.initViews();
        this.durationTextView.setVisibility(View.GONE);
    }
}
