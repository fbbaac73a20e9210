/*
 * Pauses the shared ImageLoader while a RecyclerView is dragged (state 1) or settling (state 2),
 * and resumes it when scrolling goes idle (state 0); the superclass is called after the switch.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case 0:
                // Idle: image loading resumes.
                ImageLoader.getInstance().resume();
                break;
            case 1:
            case 2:
                ImageLoader.getInstance().pause();
                break;
            default:
                break;
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
