/*
 * Shared no-op click listener; setting it on a view makes that view consume clicks without acting
 * on them.
 */
package unnamed;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    static final View.OnClickListener instance = new EmptyClickListener();

    private EmptyClickListener() {}

    @Override
    public void onClick(View v) {
        // Do nothing.
    }

}
