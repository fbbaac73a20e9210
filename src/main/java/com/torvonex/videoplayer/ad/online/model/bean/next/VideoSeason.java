package com.torvonex.videoplayer.ad.online.model.bean.next;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;

import java.util.ArrayList;
import java.util.List;

/**
 * A season as the player and downloads see it; every "tv_season" parses to one.
 */
public class VideoSeason extends TvSeason {
    /** The poster URLs, in order. */
    public List<String> getImages() {
        List<String> images = new ArrayList<>();
        if (getPosters() != null) {
            for (Poster poster : getPosters()) {
                images.add(poster.getUrl());
            }
        }
        return images;
    }
}
