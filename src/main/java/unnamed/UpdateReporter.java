/*
 * Turns update callbacks into analytics events sent through Tracking.generalHandler, each named
 * after its callback. Each event carries the installed versionCode and versionName plus the
 * offered updateVersion, all as strings. With a null PackageInfo, no callback sends anything.
 */
package unnamed;

import android.content.pm.PackageInfo;

import java.util.Map;

public final class UpdateReporter implements UpdateListener {
    public UpdateReporter(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    private PackageInfo packageInfo;

    @Override
    public final void onUpdateViewed(int updateVersion) {
        // sendEvent reads fields of packageInfo, so this check must come before the call.
        if (packageInfo != null) {
            sendEvent(new FilteredEvent("updateViewed", Tracking.generalHandler), updateVersion);
        }
    }

    @Override
    public final void onProductUpdated(int updateVersion) {
        if (packageInfo != null) {
            sendEvent(new FilteredEvent("productUpdated", Tracking.generalHandler), updateVersion);
        }
    }

    @Override
    public final void onCancelUpdated(int updateVersion) {
        if (packageInfo != null) {
            sendEvent(new FilteredEvent("cancelUpdated", Tracking.generalHandler), updateVersion);
        }
    }

    @Override
    public final void onNotNowUpdate(int updateVersion) {
        if (packageInfo != null) {
            sendEvent(new FilteredEvent("notNowUpdate", Tracking.generalHandler), updateVersion);
        }
    }

    private void sendEvent(Event event, int updateVersion) {
        Map params = event.getParams();
        // Values are joined into strings: versionCode 120 becomes "120", and a null versionName
        // becomes "null".
        params.put("versionCode", "" + packageInfo.versionCode);
        params.put("versionName", "" + packageInfo.versionName);
        params.put("updateVersion", String.valueOf(updateVersion));
        Analytics.track(event);
    }
}
