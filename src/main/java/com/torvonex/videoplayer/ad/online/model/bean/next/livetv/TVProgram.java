package com.torvonex.videoplayer.ad.online.model.bean.next.livetv;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * A programme of a live TV channel.
 */
public class TVProgram extends OnlineResource {
}
