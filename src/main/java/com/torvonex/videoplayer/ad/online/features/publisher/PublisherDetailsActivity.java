package com.torvonex.videoplayer.ad.online.features.publisher;

import android.content.Context;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

/**
 * A publisher's details page.
 */
public class PublisherDetailsActivity extends OnlineBaseActivity {
    public static void start(Context context, ResourcePublisher publisher, OnlineResource tabResource,
            OnlineResource cardResource, int position, FromStack fromStack) {
        context.startActivity(detailsIntent(context, PublisherDetailsActivity.class, publisher, tabResource, cardResource, position, fromStack));
    }
}
