/*
 * On every click, reports index 4 to its IndexListener, the only index ShareNormalListener acts
 * on.
 */
package unnamed;

import android.view.View;

final class SecondOptionClickListener implements View.OnClickListener {
    private final IndexListener listener;

    @Override
    public final void onClick(View view) {
        this.listener.onIndexSelected(4);
    }

    SecondOptionClickListener(IndexListener indexListener) {
        this.listener = indexListener;
    }
}
