/*
 * An event with no fields, whose only meaning is its type, posted to the default EventBus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class RefreshEvent implements BusEvent {
    @Override
    public final void post() {
        EventBus.getDefault().post(this);
    }
}
