/*
 * Posts a state int, which is 1 unless changed, to the default EventBus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class StateEvent implements BusEvent {
    public int state = 1;

    @Override
    public final void post() {
        EventBus.getDefault().post(this);
    }
}
