package com.torvonex.videoplayer.ad.online.model.bean.next;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;

/**
 * A season as the player and downloads see it; every "tv_season" parses to one.
 */
public class VideoSeason extends TvSeason {
}
