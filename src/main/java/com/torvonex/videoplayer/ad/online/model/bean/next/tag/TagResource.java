/*
 * Represents one tag item: the base OnlineResource fields plus the "backgroundPic" string list.
 * resourceType is not parsed here. It is assigned afterwards through setResourceType, which
 * TagList does with its list-level value.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next.tag;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;

public class TagResource extends OnlineResource {

    private String resourceType;

    private List<String> backgroundPic;

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        // A fresh list is made on each parse, so parsing twice does not accumulate pictures.
        backgroundPic = new ArrayList<>(1);
        JsonUtils.fillStringList(backgroundPic, json, "backgroundPic");
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public List<String> getBackgroundPic() {
        return backgroundPic;
    }
}
