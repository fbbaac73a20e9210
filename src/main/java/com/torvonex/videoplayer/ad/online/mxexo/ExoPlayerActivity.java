package com.torvonex.videoplayer.ad.online.mxexo;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;

/**
 * The online player: plays a feed (extras "resource", "tab", "card", "position", "fromList"; see
 * Feed.open).
 */
public class ExoPlayerActivity extends OnlineBaseActivity {
}
