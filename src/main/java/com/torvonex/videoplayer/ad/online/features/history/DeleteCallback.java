/*
 * Handles the result of deleting history entries for HistoryActivity. When the presenter reports
 * more pages, it reloads through the presenter; otherwise it drops the deleted entries from the
 * presenter's list and calls refreshList. A failed delete shows a short toast.
 */
package com.torvonex.videoplayer.ad.online.features.history;

import android.widget.Toast;

import com.torvonex.videoplayer.ad.R;

import java.util.Iterator;
import java.util.Set;

import unnamed.HistoryItem;
import unnamed.ItemDeleter;

public final class DeleteCallback implements ItemDeleter.Callback {

    final HistoryActivity activity;

    public DeleteCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDeleted(Set<String> deleted) {
        if (activity.presenter.hasMore) {
            activity.presenter.load();
        } else {
            // Matching is by resource id against the deleted set. Iterator.remove lets entries be
            // removed while walking the list without a ConcurrentModificationException.
            for (Iterator it = activity.presenter.items.iterator(); it.hasNext();) {
                if (deleted.contains(((HistoryItem) it.next()).resource.getId())) {
                    it.remove();
                }
            }
            activity.refreshList();
        }
    }

    @Override
    public final void onDeleteFailed() {
        Toast.makeText(activity, R.string.delete_error, Toast.LENGTH_SHORT).show();
    }
}
