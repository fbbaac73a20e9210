/*
 * Stores the signed-in user's token, id, name and avatar in the private "online" preferences and
 * reads them back, with missing values coming back as empty strings. A user counts as logged in
 * when the name under userName_2 is non-empty; a separate older userName key can be checked and
 * removed. All methods are static, and the instance accessor returns an eagerly created object
 * with no state of its own.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torvonex.videoplayer.ad.App;
import com.torvonex.videoplayer.ad.online.model.bean.UserInfo;

public final class UserSession {
    private static UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }

    public static UserInfo loadUserInfo() {
        SharedPreferences prefs = App.applicationContext.getSharedPreferences("online", 0);
        UserInfo info = new UserInfo();
        info.setToken(prefs.getString("loginToken", ""));
        info.setUserId(prefs.getString("userId_2", ""));
        info.setUserName(prefs.getString("userName_2", ""));
        info.setUserAvatar(prefs.getString("userAvatar_2", ""));
        return info;
    }

    public static void saveUserInfo(UserInfo info) {
        SharedPreferences.Editor editor = App.applicationContext.getSharedPreferences("online", 0).edit();
        editor.putString("loginToken", info.getToken());
        editor.putString("userId_2", info.getUserId());
        editor.putString("userName_2", info.getUserName());
        editor.putString("userAvatar_2", info.getUserAvatar());
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory copy
        // first, so a loadUserInfo right after this sees the new values.
        editor.apply();
    }

    public static boolean isLoggedIn() {
        // Only the stored user name decides; the token and id are not consulted.
        return !TextUtils.isEmpty(App.applicationContext.getSharedPreferences("online", 0).getString("userName_2", ""));
    }

    public static boolean hasLegacyUserName() {
        return !TextUtils.isEmpty(App.applicationContext.getSharedPreferences("online", 0).getString("userName", ""));
    }

    public static void clearLegacyUser() {
        SharedPreferences.Editor editor = App.applicationContext.getSharedPreferences("online", 0).edit();
        editor.remove("userName");
        editor.apply();
    }
}
