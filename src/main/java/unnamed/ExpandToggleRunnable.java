/*
 * Toggles an ExpandView when run, expanding it if collapsed and collapsing it otherwise; this is
 * the same toggle as ExpandClickListener but sends no analytics event.
 */
package unnamed;

import com.torvonex.videoplayer.ad.view.ExpandView;

public final class ExpandToggleRunnable implements Runnable {
  private final ExpandView expandView;

  @Override
  public final void run() {
    ExpandView expandView = this.expandView;
    if (expandView.collapsed) {
      expandView.expand();
    } else {
      expandView.collapse();
    }
  }

  public ExpandToggleRunnable(ExpandView expandView) {
    this.expandView = expandView;
  }
}
