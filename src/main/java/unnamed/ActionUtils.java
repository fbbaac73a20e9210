package unnamed;

import android.view.View;

/**
 * Click helpers of the online cards.
 */
public final class ActionUtils {

    /** A click listener whose action is onClicked(). */
    public abstract static class BaseAction implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            onClicked();
        }

        public abstract void onClicked();
    }
}
