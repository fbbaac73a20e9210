/*
 * Listens on the default EventBus for StatusCodeException on the main thread. It signs the user
 * out on 401 and sends analytics for every such error.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.UserInfo;
import com.torvonex.videoplayer.ad.utils.StatusCodeException;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class StatusCodeReporter {

    public StatusCodeReporter() {
        // Registers itself on creation, so each live instance handles every event once.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(StatusCodeException e) {
        if (e.statusCode == 401) {
            UserSession.clearLegacyUser();
            // A 401 stores a user whose token, id, name and avatar are all empty strings.
            UserInfo info = new UserInfo();
            info.setToken("");
            info.setUserId("");
            info.setUserName("");
            info.setUserAvatar("");
            UserSession.saveUserInfo(info);
        }

        Analytics.track(e);

        Event event = Tracking.statusCodeErrorEvent();
        Map<String, Object> params = event.getParams();
        String url = e.url;
        // URLs of 100 or more characters are cut to their first 99, so a 150-character URL is sent
        // as 99 characters.
        if (url.length() >= 100) url = url.substring(0, 99);
        params.put("url", url);
        params.put("method", e.method);
        params.put("statusCode", e.statusCode);
        Analytics.track(event);
    }

}
