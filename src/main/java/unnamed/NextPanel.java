/*
 * Manages a panel of controls for the next item: a close button, a thumbnail, left and right panes
 * and a settings row, plus a divider in the activity whose visibility follows the panel. The close
 * button starts with a click handler that does nothing; show swaps in PanelCloseListener and hands
 * the button to the listener, and a close click then runs hideAll. hideAll hides the thumbnail and
 * the button, restores the divider and reports onHideClick. setPanelVisibility and itemCount
 * together decide whether the divider shows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvonex.videoplayer.App;

import java.lang.ref.WeakReference;

public final class NextPanel {
    public ImageView closeButton;
    public View leftPanel;
    public View rightPanel;
    private int visibility;
    public boolean visible;
    private View controlsRow;
    private View dividerView;
    private SharedPreferences preferences;
    public Listener listener;
    /**
     * The activity is held weakly; the divider is looked up and hidden only if the activity can
     * still be reached.
     */
    private WeakReference<Activity> activityRef;
    private ImageView thumbView;
    public int itemCount;

    public interface Listener {
        void onImageClick(ImageView view);

        void onNextClick();

        void onHideClick();
    }

    private NextPanel() {
    }

    public NextPanel(Activity activity, View view, Listener listener) {
        activityRef = new WeakReference<>(activity);
        // Views are looked up inside the given root, so it must be a ViewGroup; anything else
        // throws.
        if (!(view instanceof ViewGroup)) {
            throw new RuntimeException("rootView should be viewgroup");
        }
        ViewGroup panelGroup = (ViewGroup) view;
        preferences = App.applicationContext.getSharedPreferences("online", Context.MODE_PRIVATE);
        closeButton = panelGroup.findViewById(R.id.panel_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        thumbView = panelGroup.findViewById(R.id.thumb_view);
        leftPanel = panelGroup.findViewById(R.id.left_panel);
        rightPanel = panelGroup.findViewById(R.id.right_panel);
        controlsRow = panelGroup.findViewById(R.id.setting);
        Activity activity1 = activityRef.get();
        if (activity1 != null) {
            dividerView = activity1.findViewById(R.id.divider);
            dividerView.setVisibility(View.GONE);
        }
        this.listener = listener;
    }

    public final void setPanelVisibility(int visible) {
        // Takes a View visibility constant; only VISIBLE sets the visible flag, and INVISIBLE and
        // GONE both count as hidden for the divider.
        this.visible = visible == View.VISIBLE;
        visibility = visible;
        controlsRow.setVisibility(visible);
        updateDivider();
    }

    public final void show() {
        setupClose();
        dispatchImage(closeButton);
    }

    public final void setupClose() {
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new PanelCloseListener(this));
    }

    public final void dispatchImage(ImageView imageView) {
        listener.onImageClick(imageView);
    }

    public final void hideAll() {
        // With no listener the call does nothing at all, not even hiding views.
        if (listener != null) {
            if (dividerView != null) {
                dividerView.setVisibility(View.VISIBLE);
            }
            thumbView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            listener.onHideClick();
        }
    }

    public final void updateDivider() {
        if (dividerView != null) {
            // The divider shows only when the settings row is not VISIBLE and itemCount is
            // nonzero; e.g. a GONE row with three items shows it, and with zero items hides it.
            if (visibility == View.VISIBLE || itemCount == 0) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
