/*
 * Forwards every click on its view to the stored IndexListener as index 2, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

final class ClickAction2Listener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    listener.onIndexSelected(2);
  }

  ClickAction2Listener(IndexListener listener) {
    this.listener = listener;
  }

  private final IndexListener listener;
}
