/*
 * Parses a "card_mx_original" card: ResourceFlow reads the base fields, paging state and resource
 * list, then four more strings are read from the same object. The getters return them as parsed.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;

/**
 * A featured card: a flow with a tag (name and colour), a background image and a description.
 */
public class MxOriginalResourceFlow extends ResourceFlow {

    private String tagName;

    private String tagColor;

    private String backgroundImage;

    private String description;

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        // Runs first, so the flow's list and tokens are in place before the card's own fields are
        // read.
        super.initFromJson(json);
        tagName = JsonUtils.getString(json, "tagName");
        tagColor = JsonUtils.getString(json, "tagColor");
        backgroundImage = JsonUtils.getString(json, "backgroundImage");
        description = JsonUtils.getString(json, "description");
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagColor() {
        return tagColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getDescription() {
        return description;
    }
}
