/*
 * On every click, reports index 5 to its IndexListener; ShareWhatsappListener acts only on that
 * index.
 */
package unnamed;

import android.view.View;

final class FirstOptionClickListener implements View.OnClickListener {
    private final IndexListener listener;

    @Override
    public final void onClick(View view) {
        this.listener.onIndexSelected(5);
    }

    FirstOptionClickListener(IndexListener indexListener) {
        this.listener = indexListener;
    }
}
