/*
 * Runnable posted by ResourceFlowView that scrolls the episode list so the given position sits at
 * the start edge. It casts the list's layout manager to LinearLayoutManager, which showHeader
 * installs.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;

final class ScrollToItemTask implements Runnable {
    private final ResourceFlowView view;
    private final int position;

    ScrollToItemTask(ResourceFlowView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        ((LinearLayoutManager) view.episodeList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

}
