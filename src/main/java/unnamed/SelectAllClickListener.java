/*
 * Decides the direction from the current selection count and rebuilds selectedIds from scratch. It
 * then refreshes the presenter's item states and each activity view that depends on the count.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.history.HistoryActivity;

/**
 * Selects every history row, or none once all are selected.
 */
public final class SelectAllClickListener implements View.OnClickListener {
    private final HistoryActivity activity;

    public SelectAllClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HistoryPresenter presenter = activity.presenter;
        // Selects all when fewer rows than all are selected. With 3 of 5 selected, all 5 become
        // selected. With 5 of 5 selected, the selection is cleared.
        boolean selectAll = presenter.getSelectedCount() < presenter.items.size();
        presenter.selectedIds.clear();
        if (selectAll) {
            for (HistoryItem item : presenter.items) {
                presenter.selectedIds.add(item.resource.getId());
            }
        }
        presenter.refreshItemStates(false);
        activity.adapter.notifyDataSetChanged();
        activity.updateSelectAllText(selectAll);
        // The count is read again after the change, so clearing turns delete off.
        activity.setDeleteEnabled(presenter.getSelectedCount() > 0);
        HistoryActivity.setActionModeTitle(activity.actionMode, presenter.getSelectedCount(), presenter.items.size());
    }
}
