/*
 * Holds a resource's watchlist flag and its thumb-up count, thumb-down count and thumb status.
 * fromJson fills a new instance from four JSON keys.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import org.json.JSONObject;

public final class ThumbInfo extends OnlineResource {
    public int inWatchlist;
    public int thumbUpCount;
    public int thumbDownCount;
    public int thumbStatus;
    private boolean expanded = false;

    public static ThumbInfo fromJson(JSONObject jSONObject) {
        ThumbInfo thumbInfo = new ThumbInfo();
        thumbInfo.thumbUpCount = JsonUtils.getInt(jSONObject, "thumbUpCount");
        thumbInfo.thumbDownCount = JsonUtils.getInt(jSONObject, "thumbDownCount");
        // optInt gives 0 when "isInWatchlist" is missing; the other three fields are read through
        // JsonUtils.getInt.
        thumbInfo.inWatchlist = jSONObject.optInt("isInWatchlist");
        thumbInfo.thumbStatus = JsonUtils.getInt(jSONObject, "thumbStatus");
        return thumbInfo;
    }
}
