/*
 * Walks the user through two gesture-guide pages on clicks and, after the second page, records
 * that the guide was seen and removes it from its container. refresh calls the dismiss callback
 * with wasPlaying only while showing is set and then clears that flag, so repeated calls notify
 * once, but it removes guideView on every call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import com.torvonex.videoplayer.App;

public final class GestureGuide implements View.OnClickListener {
    SharedPreferences prefs;
    FrameLayout container;
    boolean wasPlaying;
    public boolean dismissed;
    View guideView;
    Activity context;
    View secondGuideView;
    boolean showing;
    /** Set on a live stream. */
    boolean liveMode;
    View firstGuideView;
    private DismissCallback listener;

    public interface DismissCallback {
        void onGuideDismiss(boolean touchUsed);
    }

    public GestureGuide(Activity activity, FrameLayout container, DismissCallback dismissListener) {
        this.context = activity;
        this.container = container;
        listener = dismissListener;
        // Uses the same "online" preference file as NextPanel; the guide flag is stored there.
        prefs = App.applicationContext.getSharedPreferences("online", Context.MODE_PRIVATE);

    }

    public final void refresh() {
        if (showing) {
            if (listener != null) {
                listener.onGuideDismiss(wasPlaying);
            }
            showing = false;
        }
        container.removeView(guideView);
    }

    @Override
    public final void onClick(View v) {
        // A first click swaps page one for page two; a click while page two shows writes
        // gesture_guide_show as false before dismissing. If neither page is visible, nothing
        // happens.
        if (firstGuideView.getVisibility() == View.VISIBLE) {
            firstGuideView.setVisibility(View.GONE);
            secondGuideView.setVisibility(View.VISIBLE);
        } else if (secondGuideView.getVisibility() == View.VISIBLE) {
            prefs.edit().putBoolean("gesture_guide_show", false).apply();
            refresh();
        }
    }
}
