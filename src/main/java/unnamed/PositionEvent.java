/*
 * Posts an int position, set at construction, to the default EventBus for subscribers of this
 * type.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class PositionEvent implements BusEvent {
    public int position;

    public PositionEvent(int i) {
        this.position = i;
    }

    @Override
    public final void post() {
        EventBus.getDefault().post(this);
    }
}
