/*
 * Runnable that sets a download row's action button to a drawable resource;
 * DownloadHolder.setActionIcon posts it to the row view, so the change runs on the UI thread.
 */
package unnamed;

import unnamed.DownloadAdapter.DownloadHolder;

final class ActionIconTask implements Runnable {
    private final int iconRes;
    private final DownloadHolder holder;

    ActionIconTask(DownloadHolder holder, int iconRes) {
        this.holder = holder;
        this.iconRes = iconRes;
    }

    @Override
    public final void run() {
        DownloadHolder downloadHolder = this.holder;
        int icon = this.iconRes;
        downloadHolder.actionButton.setImageDrawable(downloadHolder.context.getResources().getDrawable(icon));
    }
}
