/*
 * Carries a PublisherItem and posts itself to the default EventBus, so subscribers to this type
 * receive it.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class DataEvent implements BusEvent {
    public PublisherItem data;

    public DataEvent(PublisherItem publisherItem) {
        this.data = publisherItem;
    }

    @Override
    public final void post() {
        EventBus.getDefault().post(this);
    }
}
