package com.torvonex.videoplayer.ad.online.features.watchlist;

import android.content.Context;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The user's watchlist.
 */
public class WatchListActivity extends OnlineBaseActivity {
    public static void start(Context context, OnlineResource tabResource, OnlineResource cardResource,
            FromStack fromStack) {
        context.startActivity(detailsIntent(context, WatchListActivity.class, null, tabResource, cardResource, 0, fromStack));
    }
}
