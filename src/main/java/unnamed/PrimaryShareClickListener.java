/*
 * Forwards a tap on the primary share button as index 5, the index WhatsappShareListener acts on.
 */
package unnamed;

import android.view.View;

final class PrimaryShareClickListener implements View.OnClickListener {
    private final IndexListener listener;

    @Override
    public final void onClick(View v) {
        listener.onIndexSelected(5);
    }

    PrimaryShareClickListener(IndexListener listener) {
        this.listener = listener;
    }
}
