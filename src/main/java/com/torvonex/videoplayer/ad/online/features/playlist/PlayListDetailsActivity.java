package com.torvonex.videoplayer.ad.online.features.playlist;

import android.content.Context;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

/**
 * A music playlist's details page.
 */
public class PlayListDetailsActivity extends OnlineBaseActivity {
    public static void start(Context context, PlayList playList, OnlineResource tabResource,
            OnlineResource cardResource, int position, FromStack fromStack) {
        context.startActivity(detailsIntent(context, PlayListDetailsActivity.class, playList, tabResource, cardResource, position, fromStack));
    }
}
