package com.torvonex.videoplayer.ad.online.features.resourcebytag;

import android.content.Context;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagResource;

/**
 * The resources of one tag.
 */
public class ResourceByTagActivity extends OnlineBaseActivity {
    public static void start(Context context, FromStack fromStack, TagResource tag) {
        context.startActivity(detailsIntent(context, ResourceByTagActivity.class, tag, null, null, 0, fromStack));
    }
}
