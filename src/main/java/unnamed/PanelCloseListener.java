/*
 * Click handler that runs the panel's hideAll, which hides the close controls and notifies the
 * listener.
 */
package unnamed;

import android.view.View;

final class PanelCloseListener implements View.OnClickListener {
    private final NextPanel panel;

    PanelCloseListener(NextPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.hideAll();
    }
}
