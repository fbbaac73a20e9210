package com.torvonex.videoplayer.ad.online.model.bean.next;

/**
 * A resource users can subscribe to, with its subscriber count.
 */
public interface Subscribable {

    boolean isSubscribed();

    void setSubscribed(boolean subscribed);

    int getSubscribers();

    void setSubscribers(int subscribers);
}
