package com.torvonex.videoplayer.ad.online.features.album;

import android.content.Context;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;

/**
 * A music album's details page.
 */
public class AlbumDetailsActivity extends OnlineBaseActivity {
    public static void start(Context context, Album album, OnlineResource tabResource,
            OnlineResource cardResource, int position, FromStack fromStack) {
        context.startActivity(detailsIntent(context, AlbumDetailsActivity.class, album, tabResource, cardResource, position, fromStack));
    }
}
