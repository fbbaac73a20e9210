/*
 * Parses a season's episode flow and adds its number; callers mark the season as current and set
 * the playing feed, neither of which comes from JSON.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The episodes of one season of a show, with the season's number and the feed playing in it.
 */
public class SeasonResourceFlow extends ResourceFlow {

    private int sequence;

    private boolean currentSeason;

    /**
     * Left null by parsing; getCurrentFeed returns null until setCurrentFeed runs.
     */
    private Feed currentFeed;

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        // optInt turns a missing or non-numeric "sequence" into 0.
        sequence = json.optInt("sequence");
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isCurrentSeason() {
        return currentSeason;
    }

    public void setCurrentSeason(boolean currentSeason) {
        this.currentSeason = currentSeason;
    }

    public Feed getCurrentFeed() {
        return currentFeed;
    }

    public void setCurrentFeed(Feed currentFeed) {
        this.currentFeed = currentFeed;
    }
}
