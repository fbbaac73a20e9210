/*
 * Opens the login screen for a result with request code 1500 and turns the result into one of
 * three listener callbacks. startLogin keeps the activity as listener only if it implements
 * LoginResultListener; otherwise any earlier listener stays. The activity's results must be passed
 * to handleResult, which claims code 1500 by returning true.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.login.LoginActivity;

public final class LoginFlow {

    public LoginResultListener listener;

    public final void startLogin(Activity activity, FromStack pageName) {
        if (activity instanceof LoginResultListener) {
            listener = (LoginResultListener) activity;
        }
        activity.startActivityForResult(LoginActivity.createIntent(activity,
                                                                   "loginPage",
                                                                   pageName), 1500);
    }

    public final boolean handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1500) {
            // 0 is Activity.RESULT_CANCELED; any other code counts as success when it carries data
            // and as failure without it.
            if (resultCode == 0) {
                if (listener != null) {
                    listener.onLoginCancelled();
                }
            } else {
                if (data == null) {
                    if (listener != null) {
                        listener.onLoginFailed();
                    }
                } else {
                    if (listener != null) {
                        listener.onLoginSuccess();
                    }
                }
            }
            return true;
        }

        return false;
    }

    public interface LoginResultListener {

        void onLoginCancelled();

        void onLoginFailed();

        void onLoginSuccess();
    }

}
