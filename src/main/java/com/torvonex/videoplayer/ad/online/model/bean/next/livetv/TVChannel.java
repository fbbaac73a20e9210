package com.torvonex.videoplayer.ad.online.model.bean.next.livetv;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * A live TV channel.
 */
public class TVChannel extends OnlineResource {
}
