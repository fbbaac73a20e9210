/*
 * Sizes the inflated view to fill the screen height left under a 16:9 area as wide as the screen,
 * and sets the parent to wrap its content.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class FullScreenPosterDelegate extends EmptyNetErrorPresenter {

    public FullScreenPosterDelegate(ActionListener listener) {
        super(listener);
    }

    @Override
    protected final void onViewHolderCreated(View itemView, ViewGroup parent) {
        Context context = itemView.getContext();
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // For a 1080x1920 screen, videoHeight = 1080 * 9 / 16 = 607 with integer division, so the
        // view gets 1920 - 607 - 5 = 1308 pixels.
        int videoHeight = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.height = (int) (screenHeight - videoHeight - 5f);
        itemView.setLayoutParams(lp);

        // set parent height
        lp = parent.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        parent.setLayoutParams(lp);
    }
}
