/*
 * Holds one hot-search result with its suggestion items, converting to and from JSON through
 * shared helpers. Both directions log any failure and return null instead of throwing.
 */
package com.torvonex.videoplayer.ad.online.features.search.model;

import android.text.TextUtils;

import java.util.List;

import android.support.annotation.Keep;
import unnamed.Logger;
import unnamed.GsonFactory;
import unnamed.MiscUtils;

@Keep
public class HotSearchResult {

    public String flowFlag;
    public String id;
    public String name;
    public List<SuggestionItem> resources;
    public String type;
    public String qid;

    public String toJson() {
        String json = null;
        try {
            json = MiscUtils.toJson(this);
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
        return json;
    }

    public static HotSearchResult parseFrom(final String json) {
        // Null or empty input returns null without calling the parser; a parse failure also
        // returns null, so callers must check.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        HotSearchResult o = null;
        try {
            o = GsonFactory.getGson().fromJson(json, HotSearchResult.class);
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
        return o;
    }
}
