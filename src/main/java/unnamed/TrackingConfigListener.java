/*
 * Forwards ad manager callbacks to analytics. Errors, messages and the ready signal become reports
 * or events, and a loaded config has its version and ad group name saved as custom tracking
 * parameters.
 */
package unnamed;

import android.app.Application;

import org.json.JSONObject;

public final class TrackingConfigListener implements AdManager.AdEventListener {

    final Application application;

    public TrackingConfigListener(Application application) {
        this.application = application;
    }

    @Override
    public void onError(Throwable e) {
        Analytics.reportError(e);
    }

    @Override
    public void onMessage(String message) {
        Analytics.send(Tracking.createEvent(message));
    }

    @Override
    public void onReady() {
        Analytics.send(Tracking.loadedDefaultAdConfigEvent());
    }

    @Override
    public void onConfig(JSONObject config) {
        try {
            String version = config.optString("version");
            // Blank or whitespace-only values are not saved; a failure here is ignored, so the ad
            // group step still runs.
            if (version != null && !"".equals(version.trim()))
                Tracking.saveCustomParam(application, "adVersion", version);
        } catch (Exception ignored) {}

        try {
            String adGroup = config.optString("adGroupName");
            if (adGroup != null && !"".equals(adGroup.trim())) {
                Tracking.saveCustomParam(application, "adGroupName", adGroup);
                // The config-loaded event is sent only when a non-blank group name was saved.
                Analytics.send(Tracking.adConfigLoadedEvent());
            }
        } catch (Exception e) {
            Analytics.send(Tracking.createEvent("AD ERROR - Tracking config loaded error."));
        }
    }

}
