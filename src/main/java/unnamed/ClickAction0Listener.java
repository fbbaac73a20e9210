/*
 * Forwards every click on its view to the stored IndexListener as index 0, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

final class ClickAction0Listener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    listener.onIndexSelected(0);
  }

  ClickAction0Listener(IndexListener listener) {
    this.listener = listener;
  }

  private final IndexListener listener;
}
