package com.torvonex.videoplayer.ad.online.features.tvshow;

import android.content.Context;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

/**
 * A TV show's details page.
 */
public class TVShowDetailsActivity extends OnlineBaseActivity {
    public static void start(Context context, TvShow tvShow, OnlineResource tabResource,
            OnlineResource cardResource, int position, FromStack fromStack) {
        context.startActivity(detailsIntent(context, TVShowDetailsActivity.class, tvShow, tabResource, cardResource, position, fromStack));
    }
}
