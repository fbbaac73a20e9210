/*
 * On click, asks the history activity's presenter to delete the currently selected ids, with a
 * callback built on the activity.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.history.DeleteCallback;
import com.torvonex.videoplayer.ad.online.features.history.HistoryActivity;

import java.util.HashSet;

/**
 * Deletes the selected history rows.
 */
public final class DeleteClickListener implements View.OnClickListener {
    private final HistoryActivity activity;

    public DeleteClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The selection is copied into a new set, so later changes to selectedIds do not alter the
        // set handed to delete.
        activity.presenter.delete(new HashSet<>(activity.presenter.selectedIds), new DeleteCallback(activity));
    }
}
