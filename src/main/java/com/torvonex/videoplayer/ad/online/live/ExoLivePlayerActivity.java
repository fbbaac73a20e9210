package com.torvonex.videoplayer.ad.online.live;

import android.content.Context;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;

/**
 * The live TV page of a channel.
 */
public class ExoLivePlayerActivity extends OnlineBaseActivity {
    public static void start(Context context, OnlineResource tabResource, OnlineResource cardResource,
            TVChannel channel, int position, FromStack fromStack) {
        context.startActivity(detailsIntent(context, ExoLivePlayerActivity.class, channel, tabResource, cardResource, position, fromStack));
    }
}
