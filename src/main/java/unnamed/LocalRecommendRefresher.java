/*
 * Runnable that resets the host screen's local-recommend shown flag and asks it to refresh; it
 * does nothing when the fragment's activity is not an ActivityScreen, including when it is null.
 */
package unnamed;

import com.torvonex.videoplayer.ActivityScreen;
import com.torvonex.videoplayer.ad.online.localrecommend.LocalRecommendFragment;

public final class LocalRecommendRefresher implements Runnable {
    private final LocalRecommendFragment fragment;

    public LocalRecommendRefresher(LocalRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final LocalRecommendFragment fragment = this.fragment;
        if (fragment.getActivity() instanceof ActivityScreen) {
            ((ActivityScreen) fragment.getActivity()).setLocalRecommendShown(false);
            ((ActivityScreen) fragment.getActivity()).refreshLocalRecommend();
        }
    }
}
