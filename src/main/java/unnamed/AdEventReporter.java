package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Turns ad click and impression callbacks into analytics events. Both callbacks share one builder
 * that starts a FilteredEvent with the restricted handler. It fills the event's parameter map with
 * the ad id, optional user data fields and the host app's package, version and SDK level, then
 * sends it.
 */
public final class AdEventReporter implements AdEventSink {

    private final Context context;

    public AdEventReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onAdClick(String adId, JSONObject userData) {
        (new Object[1])[0] = adId;
        reportEvent("mxAdClicked", adId, userData);
    }

    @Override
    public void onAdImpression(String adId, JSONObject userData) {
        (new Object[1])[0] = adId;
        reportEvent("mxAdImpression", adId, userData);
    }

    private void reportEvent(String eventName, String adId, JSONObject userData) {
        FilteredEvent analyticsEvents = new FilteredEvent(eventName, Tracking.restrictedHandler);
        Map<String, Object> map = analyticsEvents.getParams();
        map.put("mxAdId", adId);

        // 上报userData中需要额外的参数
        putIfNotEmpty(map, "mxAdInternalId", userData.optString("internalId"));
        putIfNotEmpty(map, "mxAdTargetPackageName", userData.optString("targetPackageName"));

        // 广告资源 - 获得当前app包名、版本号、安卓系统版本号
        String packageName = context.getPackageName();
        map.put("mxAdSourcePackageName", packageName);
        try {
            PackageManager packageManager = context.getPackageManager();
            // If the package lookup throws, none of the version or SDK keys are added, but the
            // event is still sent below with the fields gathered so far.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            map.put("mxAdSourceVersionCode", String.valueOf(packageInfo.versionCode));
            map.put("mxAdSourceVersionName", packageInfo.versionName);
            map.put("mxAdAndroidVersion", Build.VERSION.SDK_INT);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        Analytics.send(analyticsEvents);
    }

    private static void putIfNotEmpty(Map<String, Object> map, String key, String value) {
        if (!TextUtils.isEmpty(value))
            map.put(key, value);
    }

}
