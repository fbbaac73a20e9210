/*
 * Flattens a channel or music artist into one row model for subscribe lists, copying the shown
 * fields and keeping the source object in subscribable. SubscribeAdapter reads it to draw a row
 * and changes subscribeState and subscribers in place after a request.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;
import com.torvonex.videoplayer.ad.online.model.bean.next.Subscribable;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

public class PublisherItem {

    public String resourceId;
    public String icon;
    public ResourceType resourceType;
    public String name;
    public int videoCount;
    public String description;
    public int subscribers;
    // 0: unknown, 1: not subscribed, 2: subscribed
    public int subscribeState;
    public Subscribable subscribable;

    /**
     * Only state 2 counts as subscribed; the unknown state 0 also reads as not subscribed.
     */
    public final boolean isSubscribed() {
        return subscribeState == 2;
    }

    public final void setSubscribed(boolean subscribed) {
        // Writes only 1 or 2, so the unknown state can't be set through this method.
        this.subscribeState = subscribed ? 2 : 1;
    }


    public static PublisherItem fromPublisher(ResourcePublisher publisher) {
        PublisherItem item = new PublisherItem();
        item.resourceId = publisher.getId();
        item.icon = publisher.getIcon();
        item.resourceType = publisher.getType();
        item.name = publisher.getName();
        item.videoCount = publisher.getVideoCount();
        item.description = publisher.getDescription();
        item.subscribers = publisher.getSubscribers();
        item.setSubscribed(publisher.isSubscribed());
        item.subscribable = publisher;
        return item;
    }

    /**
     * videoCount isn't copied and stays 0.
     */
    public static PublisherItem fromArtist(MusicArtist artist) {
        PublisherItem item = new PublisherItem();
        item.resourceId = artist.getId();
        item.icon = artist.getIcon();
        item.resourceType = artist.getType();
        item.name = artist.getName();
        item.description = artist.getDescription();
        item.subscribers = artist.getSubscribers();
        item.setSubscribed(artist.isSubscribed());
        item.subscribable = artist;
        return item;
    }

}
