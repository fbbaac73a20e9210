/*
 * Turns a click on the download view into a call on the wrapped IndexListener with the fixed index
 * 4.
 */
package unnamed;

import android.view.View;

final class DownloadMenuClickListener implements View.OnClickListener {

    private final IndexListener listener;

    DownloadMenuClickListener(  IndexListener indexListener) {
        this.listener = indexListener;
    }

    @Override
    public final void onClick( View view) {
        this.listener.onIndexSelected(4);
    }
}
