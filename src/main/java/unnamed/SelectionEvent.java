/*
 * Posts an int value, set at construction, to the default EventBus for its subscribers.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class SelectionEvent implements BusEvent {
    public int value = 0;

    public SelectionEvent(int i) {
        this.value = i;
    }

    @Override
    public final void post() {
        EventBus.getDefault().post(this);
    }
}
