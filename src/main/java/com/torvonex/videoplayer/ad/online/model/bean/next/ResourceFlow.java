/*
 * Parses a card: the base fields, its style, the paging tokens under "next" and "last", the
 * refresh URL and qid, then the "resources" array as its children. The section index is never read
 * from JSON; it stays 0 until setSectionIndex is called. copySlightly builds a plain ResourceFlow
 * from this one.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;

/**
 * A card of a page: a titled, styled list of resources that pages on with nextToken and reloads
 * from refreshUrl.
 */
public class ResourceFlow extends ResourceCollection {

    private String style;

    private String nextToken;

    private String lastToken;

    private String refreshUrl;

    private String qid;

    private int sectionIndex;

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        style = JsonUtils.getString(json, "style");
        nextToken = JsonUtils.getString(json, "next");
        lastToken = JsonUtils.getString(json, "last");
        refreshUrl = JsonUtils.getString(json, "refreshUrl");
        qid = JsonUtils.getString(json, "qid");
        // from() skips entries of unknown type and returns an empty list for a missing array, so
        // the list is never null after parsing.
        setResourceList(OnlineResource.from(json.optJSONArray("resources")));
    }

    /**
     * A copy that shares this flow's list and paging state but not its section index.
     */
    public ResourceFlow copySlightly() {
        // The copy is always a plain ResourceFlow, even when this is a subclass, and it leaves
        // flowFlag, attach and mostCount unset.
        ResourceFlow copy = new ResourceFlow();
        copy.setId(getId());
        copy.setName(getName());
        copy.setType(getType());
        copy.setRequestId(getRequestId());
        copy.style = style;
        copy.nextToken = nextToken;
        copy.lastToken = lastToken;
        copy.refreshUrl = refreshUrl;
        copy.qid = qid;
        // The same list object goes in, so adding a resource to either flow shows in both.
        copy.setResourceList(getResourceList());
        return copy;
    }

    public String getStyle() {
        return style;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public String getLastToken() {
        return lastToken;
    }

    public void setLastToken(String lastToken) {
        this.lastToken = lastToken;
    }

    public String getRefreshUrl() {
        return refreshUrl;
    }

    public void setRefreshUrl(String refreshUrl) {
        this.refreshUrl = refreshUrl;
    }

    public String getQid() {
        return qid;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }
}
