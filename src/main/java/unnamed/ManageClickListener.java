package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.features.history.HistoryActivity;

/**
 * The history screen's edit button: does what the menu's delete item does, start edit mode.
 */
public final class ManageClickListener implements View.OnClickListener {
    private final HistoryActivity activity;

    public ManageClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getToolbarMenu() != null) {
            activity.getToolbarMenu().performIdentifierAction(R.id.menu_delete, 0);
        }
    }
}
