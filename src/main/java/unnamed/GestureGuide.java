package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import com.torvonex.videoplayer.App;

/**
 * Two-step gesture tutorial. A tap moves from the first step to the second, and a tap on the
 * second records that the guide was seen and removes it.
 */
public final class GestureGuide implements View.OnClickListener {
    SharedPreferences preferences;
    FrameLayout container;
    boolean notifyValue;
    public boolean shown;
    View rootView;
    Activity activity;
    View secondStep;
    boolean pendingNotify;
    View firstStep;
    private DismissListener listener;

    public interface DismissListener {
        void onDismissed(boolean touchUsed);
    }

    public GestureGuide(Activity activity, FrameLayout container, DismissListener dismissListener) {
        this.activity = activity;
        this.container = container;
        listener = dismissListener;
        preferences = App.applicationContext.getSharedPreferences("online", Context.MODE_PRIVATE);

    }

    /**
     * The listener fires at most once per pending notification. The view is removed on every call.
     */
    public final void dismiss() {
        if (pendingNotify) {
            if (listener != null) {
                listener.onDismissed(notifyValue);
            }
            pendingNotify = false;
        }
        container.removeView(rootView);
    }

    @Override
    public final void onClick(View v) {
        if (firstStep.getVisibility() == View.VISIBLE) {
            firstStep.setVisibility(View.GONE);
            secondStep.setVisibility(View.VISIBLE);
        } else if (secondStep.getVisibility() == View.VISIBLE) {
            // Once false, this preference marks the guide as already seen.
            preferences.edit().putBoolean("gesture_guide_show", false).apply();
            dismiss();
        }
    }
}
