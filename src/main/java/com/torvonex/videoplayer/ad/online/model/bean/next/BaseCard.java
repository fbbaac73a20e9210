package com.torvonex.videoplayer.ad.online.model.bean.next;

/**
 * A card type that can tell whether it shows publishers.
 */
public abstract class BaseCard implements ResourceType {

    public abstract boolean isPublisherCard();
}
