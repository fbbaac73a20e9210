package com.torvonex.videoplayer.ad.online.model.bean.next.livetv;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UrlUtils;

/**
 * A live TV channel, shown by its posters; it plays its stream (playInfo) as a feed does.
 */
public class TVChannel extends Feed {

    private List<Poster> poster = new ArrayList<>();

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        poster = Poster.listFromJson(json.optJSONArray("poster"));
    }

    public List<Poster> getPoster() {
        return poster;
    }

    /** The id as it goes into a URL path. */
    public static String normalizeId(String id) {
        return UrlUtils.encodeUrl(id);
    }
}
