/*
 * A collection parsed from JSON that wraps an inner online resource with a description and a list
 * of posters. Parsing rejects a banner whose resources are all missing or unparseable, which lets
 * getInner read index 0, and a request id set on the banner is passed on to that inner resource.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.JsonName;
import unnamed.JsonUtils;
import unnamed.Logger;

public class BannerItem extends ResourceCollection {

  @JsonName("poster") private List<Poster> poster;
  @JsonName("description") private String description;

  @Override
  public void initFromJson(JSONObject jsonObject) throws JSONException {
    super.initFromJson(jsonObject);
    JSONArray jsonArray = jsonObject.optJSONArray("resources");
    if (jsonArray != null) {
      for (int i = 0; i < jsonArray.length(); i++) {
        try {
          // A resource that fails to parse is logged and skipped, so one bad entry does not drop
          // the banner.
          add(OnlineResource.from(jsonArray.getJSONObject(i)));
        } catch (Exception e) {
          Logger.error(e);
        }
      }
    }

    if (CollectionUtils.isEmpty(getResourceList())) {
      throw new JSONException("Unsupported item.");
    }
    description = JsonUtils.getString(jsonObject, "description");
    // Always created, empty when the array is missing, so the poster getters do not see null after
    // a successful parse.
    poster = new ArrayList<>();

    JSONArray jsonArrayP = jsonObject.optJSONArray("poster");
    if (jsonArrayP != null && jsonArrayP.length() > 0) {
      for (int i = 0; i < jsonArrayP.length(); i++) {
        poster.add(Poster.initFromJson(jsonArrayP.getJSONObject(i)));
      }
    }
  }

  @Override
  public void setRequestId(String requestId) {
    super.setRequestId(requestId);
    getInner().setRequestId(requestId);
  }

  public String getDescription() {
    return description;
  }

  @Deprecated
  public String getPoster() {
    return !poster.isEmpty() ? poster.get(0).getUrl() : "";
  }

  public List<Poster> posterList() {
    return poster;
  }

  public OnlineResource getInner() {
    return (OnlineResource) getResourceList().get(0);
  }
}
