/*
 * Parses a collection whose "resources" entries are built one by one with OnlineResource.from and
 * added to it, with any failing entry reported and skipped. It then reads the "picList" string
 * array. Unlike TagList, it accepts an empty result and requires no particular item type.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next.tag;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceCollection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorReporter;
import unnamed.JsonUtils;

public class TagsListCollection extends ResourceCollection {

    private List<String> picList;

    public List<String> getPicList() {
        return picList;
    }

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        JSONArray jsonArray = json.optJSONArray("resources");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    OnlineResource resource = OnlineResource.from(jsonArray.getJSONObject(i));
                    add(resource);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        }
        // picList is filled after the resources loop, so it is set even when every resource entry
        // failed.
        picList = new ArrayList<>(1);
        JsonUtils.fillStringList(picList, json, "picList");
    }
}
