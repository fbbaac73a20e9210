/*
 * Public click handler that does the same as PanelCloseListener: any click runs the panel's
 * hideAll.
 */
package unnamed;

import android.view.View;

public final class PanelDismissListener implements View.OnClickListener {
    private final NextPanel panel;

    public PanelDismissListener(NextPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        this.panel.hideAll();
    }
}
