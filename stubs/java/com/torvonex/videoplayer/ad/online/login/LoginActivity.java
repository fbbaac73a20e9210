/*
 * Stand-in for the sign-in screen: the sign-in service is not rebuilt. Opened for a result, it
 * signs in one local user at once (stored through UserSession, as a real sign-in does) and hands
 * the result back to the caller.
 */
package com.torvonex.videoplayer.ad.online.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.UserInfo;

import unnamed.UserSession;

public class LoginActivity extends Activity {

    public static Intent createIntent(Context context, String page, FromStack fromStack) {
        return new Intent(context, LoginActivity.class).putExtra("page", page).putExtra("fromList", fromStack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo user = new UserInfo();
        user.setUserId("local");
        user.setUserName("Local user");
        user.setUserAvatar("");
        user.setToken("local-token");
        UserSession.saveUserInfo(user);
        setResult(RESULT_OK, new Intent().putExtra("userId", user.getUserId()));
        finish();
    }
}
