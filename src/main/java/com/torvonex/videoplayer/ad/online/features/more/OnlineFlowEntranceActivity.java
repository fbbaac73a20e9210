package com.torvonex.videoplayer.ad.online.features.more;

import android.content.Context;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import unnamed.SearchQuery;

/**
 * The "more" page of a flow.
 */
public class OnlineFlowEntranceActivity extends OnlineBaseActivity {
    public static void start(Context context, ResourceFlow flow, OnlineResource tabResource, boolean playable,
            boolean compact, FromStack fromStack, boolean searchFlow, SearchQuery searchQuery) {
        context.startActivity(detailsIntent(context, OnlineFlowEntranceActivity.class, flow, tabResource, null, 0, fromStack)
                .putExtra("playable", playable).putExtra("compact", compact)
                .putExtra("searchFlow", searchFlow).putExtra("searchQuery", searchQuery));
    }
}
