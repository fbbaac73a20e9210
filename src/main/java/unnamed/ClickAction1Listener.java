/*
 * Forwards every click on its view to the stored IndexListener as index 1, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

final class ClickAction1Listener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    listener.onIndexSelected(1);
  }

  ClickAction1Listener(IndexListener listener) {
    this.listener = listener;
  }

  private final IndexListener listener;
}
