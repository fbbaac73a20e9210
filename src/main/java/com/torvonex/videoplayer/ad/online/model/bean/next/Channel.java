/*
 * Parses a channel: the base fields come first, then the "icon" array becomes a list of posters.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel of a channel card, shown by its icon.
 */
public class Channel extends OnlineResource {

    private List<Poster> icon = new ArrayList<>();

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        // A missing "icon" array gives an empty list, not null.
        icon = Poster.listFromJson(json.optJSONArray("icon"));
    }

    public List<Poster> getIcon() {
        return icon;
    }
}
