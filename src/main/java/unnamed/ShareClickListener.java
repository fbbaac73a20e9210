/*
 * Forwards a click to its IndexListener as index 5, which PlaylistShareWhatsappListener handles.
 */
package unnamed;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {

    private final IndexListener listener;

    @Override
    public final void onClick(View view) {
        listener.onIndexSelected(5);
    }

    ShareClickListener(IndexListener listener) {
        super();
        this.listener = listener;
    }
}
