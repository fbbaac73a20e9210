/*
 * Forwards a tap on the secondary share button as index 4, the index NormalShareListener acts on.
 */
package unnamed;

import android.view.View;

final class SecondaryShareClickListener implements View.OnClickListener {
    private final IndexListener listener;

    @Override
    public final void onClick(View v) {
        listener.onIndexSelected(4);
    }

    SecondaryShareClickListener(IndexListener listener) {
        this.listener = listener;
    }
}
