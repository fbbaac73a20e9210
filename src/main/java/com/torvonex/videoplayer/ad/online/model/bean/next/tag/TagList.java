/*
 * Parses a page of tag items. Each "resources" entry is built with OnlineResource.from and added
 * to the collection, and any entry that fails is reported and skipped. If nothing was added,
 * parsing fails with a JSONException. Otherwise the list-level resourceType and nextToken are
 * read, and resourceType is copied onto every item, each of which must be a TagResource.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next.tag;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceCollection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.ErrorReporter;
import unnamed.JsonUtils;

public class TagList extends ResourceCollection {

    private String resourceType;

    private String nextToken;

    public String getResourceType() {
        return resourceType;
    }

    public String getNextToken() {
        return nextToken;
    }

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        JSONArray jsonArray = json.optJSONArray("resources");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // The try sits inside the loop so that one bad entry does not drop the entries
                    // after it.
                    add(OnlineResource.from(jsonArray.getJSONObject(i)));
                } catch (Exception err_) {
                    ErrorReporter.report(err_);
                }
            }
        }
        // The check runs after the loop, so an array whose entries all fail also throws. For
        // example, three failing entries leave the list empty, the exception is thrown, and
        // resourceType and nextToken are never read.
        if (CollectionUtils.isEmpty(getResourceList())) {
            throw new JSONException("Unsupported item.");
        }
        resourceType = JsonUtils.getString(json, "resourceType");
        nextToken = JsonUtils.getString(json, "nextToken");
        // Each item takes the list's resourceType, because TagResource does not read one from its
        // own JSON.
        for (OnlineResource resource : getResourceList()) {
            ((TagResource) resource).setResourceType(resourceType);
        }
    }
}
