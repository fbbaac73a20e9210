/*
 * Shares an online resource, either through the general share path or through WhatsApp, and
 * records an item-shared analytics event with the resource info, the source stack and the share
 * type. Feed resources also get a feed-share event. Exceptions are passed to ErrorReporter instead
 * of propagating.
 */
package unnamed;

import android.app.Activity;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import java.util.Map;

public final class ShareHelper {
    public static final void shareNormal(Activity activity, OnlineResource onlineResource, String baseLink, FromStack fromStack) {
        try {
            // Analytics are sent only after the share call returns; if it throws, tracking is
            // skipped.
            HttpClientUtils.shareResource(activity, onlineResource, baseLink);
            Event createItemSharedEvent = AnalyticsEvents.createItemSharedEvent();
            Map params = createItemSharedEvent.getParams();
            AnalyticsEvents.putResourceInfo(onlineResource, params);
            AnalyticsEvents.putStackInto(params, "fromStack", fromStack);
            AnalyticsEvents.putIfNotNull(params, "shareType", "normal");
            Analytics.track(createItemSharedEvent);
            if (onlineResource instanceof Feed) {
                AnalyticsEvents.sendFeedShareEvents((Feed) onlineResource, "unknown");
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public static final void shareWhatsapp(final Activity activity, final OnlineResource onlineResource, final String baseLink, final FromStack fromStack) {
        try {
            // When WhatsApp is not installed, a toast is shown, but the event below is still
            // tracked with shareType whatsapp.
            if (DeviceInfo.findInstalledPackage(activity, "com.whatsapp") != null) {
                HttpClientUtils.shareToWhatsApp(activity, onlineResource, baseLink);
            } else {
                ToastUtils.showToast(R.string.share_app_not_install_whatsapp, false);
            }
            Event createItemSharedEvent = AnalyticsEvents.createItemSharedEvent();
            Map params = createItemSharedEvent.getParams();
            AnalyticsEvents.putResourceInfo(onlineResource, params);
            AnalyticsEvents.putStackInto(params, "fromStack", fromStack);
            AnalyticsEvents.putIfNotNull(params, "shareType", "whatsapp");
            Analytics.track(createItemSharedEvent);
            if (onlineResource instanceof Feed) {
                AnalyticsEvents.sendFeedShareEvents((Feed) onlineResource, "whatsapp");
            }
        } catch (Exception e) {
            // Any failure, analytics included, falls back to shareNormal, which shares again and
            // tracks its own event with shareType normal.
            ErrorReporter.report(e);
            shareNormal(activity, onlineResource, baseLink, fromStack);
        }
    }
}
