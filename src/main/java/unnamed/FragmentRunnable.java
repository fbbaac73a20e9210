/*
 * Clears the fragment's pending task before calling its onPendingTaskRun hook, so no task appears
 * pending while the hook runs.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerFragmentSony;

public final class FragmentRunnable implements Runnable {
    private final ExoPlayerFragmentSony fragment;

    public FragmentRunnable(ExoPlayerFragmentSony fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.pendingTask = null;
        this.fragment.onPendingTaskRun();
    }
}
