/*
 * Parses download options from JSON, either a single object or an array of objects, into lists of
 * Download values. Missing fields become empty strings or 0, and a null or empty input gives an
 * empty list that cannot be added to.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Logger;

/**
 * This model class is to define the download clause.
 */
public class Download implements Serializable {

  public String url;
  public String codec;
  public String profile;
  public String rate;
  public long size;
  /**
   * Not read from JSON; every instance starts with "desc".
   */
  public String desc = "desc";

  public static Download initFromJson(JSONObject jsonObject) {
    Download download = new Download();
    // optString and optLong do not throw here: an absent url reads as "" and an absent size as 0.
    download.url = jsonObject.optString("url");
    download.codec = jsonObject.optString("codec");
    download.profile = jsonObject.optString("profile");
    download.rate = jsonObject.optString("rate");
    download.size = jsonObject.optLong("size");
    return download;
  }

  public static List<Download> from(JSONObject jsonObject) {
    List<Download> downloads;
    if (jsonObject == null || jsonObject.length() == 0) {
      downloads = Collections.emptyList();
    } else {
      // The capacity is the object's key count, but at most one Download is added, since the whole
      // object is one entry.
      downloads = new ArrayList<>(jsonObject.length());
      try {
        downloads.add(Download.initFromJson(jsonObject));
      } catch (Exception e) {
        Logger.error(e);
      }
    }
    return downloads;
  }

  public static List<Download> from(JSONArray jsonArray) {
    List<Download> downloads;
    if (jsonArray == null || jsonArray.length() == 0) {
      downloads = Collections.emptyList();
    } else {
      downloads = new ArrayList<>(jsonArray.length());
      // An entry that fails is logged and skipped; entries before and after it are kept.
      for (int i = 0; i < jsonArray.length(); i++) {
        try {
          downloads.add(Download.initFromJson(jsonArray.getJSONObject(i)));
        } catch (Exception e) {
          Logger.error(e);
        }
      }
    }
    return downloads;
  }
}
