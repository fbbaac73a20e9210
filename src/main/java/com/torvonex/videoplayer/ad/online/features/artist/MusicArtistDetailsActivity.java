package com.torvonex.videoplayer.ad.online.features.artist;

import android.content.Context;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;

/**
 * A music artist's details page.
 */
public class MusicArtistDetailsActivity extends OnlineBaseActivity {
    public static void start(Context context, MusicArtist artist, OnlineResource tabResource,
            OnlineResource cardResource, int position, FromStack fromStack) {
        context.startActivity(detailsIntent(context, MusicArtistDetailsActivity.class, artist, tabResource, cardResource, position, fromStack));
    }
}
