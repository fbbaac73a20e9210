/*
 * Row click handler that forwards the item and its bind-time position to the adapter's
 * ItemClickListener, and does nothing when none is set.
 */
package unnamed;

import android.view.View;

import unnamed.DownloadAdapter.DownloadHolder;

final class DownloadItemClickListener implements View.OnClickListener {
    private final DownloadHolder holder;
    private final DownloadItem item;
    private final int position;

    DownloadItemClickListener(DownloadHolder downloadHolder, DownloadItem item, int position) {
        this.holder = downloadHolder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DownloadHolder downloadHolder = this.holder;
        DownloadItem downloadItem = this.item;
        int itemPosition = this.position;
        // The listener is read at click time, so one set after the bind still receives the click.
        if (downloadHolder.adapter.listener != null) {
            downloadHolder.adapter.listener.onItemClick(downloadItem, itemPosition);
        }
    }
}
