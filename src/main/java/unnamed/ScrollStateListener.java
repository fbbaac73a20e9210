package unnamed;

import android.support.v7.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ScrollLockController scrollLockController;
        switch (newState) {
            case 0:
                // Idle: resume and wake up whoever waits on the lock.
                scrollLockController = ControllerRegistry.getInstance().scrollLockController;
                // This is cleared before notifyAll so woken waiters see it unpaused. notifyAll
                // needs the monitor held.
                scrollLockController.paused.set(false);
                synchronized (scrollLockController.pauseLock) {
                    scrollLockController.pauseLock.notifyAll();
                }
                break;
            // Dragging and settling both pause.
            case 1:
            case 2:
                ControllerRegistry.getInstance().scrollLockController.paused.set(true);
                break;
            default:
                break;
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
