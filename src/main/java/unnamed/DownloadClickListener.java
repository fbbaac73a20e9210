/*
 * Forwards a click to its IndexListener as index 4, which PlaylistShareNormalListener turns into a
 * normal share.
 */
package unnamed;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {

    private final IndexListener listener;

    @Override
    public final void onClick(View view) {
        listener.onIndexSelected(4);
    }

    DownloadClickListener(IndexListener listener) {
        super();
        this.listener = listener;
    }
}
