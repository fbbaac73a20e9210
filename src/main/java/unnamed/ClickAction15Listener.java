/*
 * Forwards every click on its view to the stored IndexListener as index 15, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

final class ClickAction15Listener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    listener.onIndexSelected(15);
  }

  ClickAction15Listener(IndexListener listener) {
    this.listener = listener;
  }

  private final IndexListener listener;
}
