/*
 * Posts an int index on the default EventBus. Instances come only from the of factory, because the
 * constructor is private.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class IndexEvent implements BusEvent {
    public int index = 0;

    private IndexEvent(int i) {
        this.index = i;
    }

    public static IndexEvent of(int i) {
        return new IndexEvent(i);
    }

    @Override
    public final void post() {
        EventBus.getDefault().post(this);
    }
}
