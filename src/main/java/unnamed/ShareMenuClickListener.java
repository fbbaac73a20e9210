/*
 * Turns a click on the share view into a call on the wrapped IndexListener with the fixed index 5.
 */
package unnamed;

import android.view.View;

final class ShareMenuClickListener implements View.OnClickListener {

    private final IndexListener listener;

    ShareMenuClickListener( IndexListener indexListener) {
        this.listener = indexListener;
    }

    @Override
    public final void onClick( View view) {
        this.listener.onIndexSelected(5);
    }
}
