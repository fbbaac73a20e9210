/*
 * Runnable posted by ResourceFlowView that scrolls the season strip so the given position sits at
 * the start edge. It casts the strip's layout manager to LinearLayoutManager, which showSeasons
 * installs.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;

final class ScrollToSeasonTask implements Runnable {

    private final ResourceFlowView view;
    private final int position;

    ScrollToSeasonTask(ResourceFlowView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        ((LinearLayoutManager) view.seasonList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

}
