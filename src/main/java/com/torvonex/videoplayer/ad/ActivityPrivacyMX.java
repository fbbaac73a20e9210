/*
 * Shows the privacy screens in one container and then sends the user on. onCreate extends the
 * incoming from-stack with a privacy entry, or starts a new one, and places the update fragment.
 * launchNextScreen opens the online form or the ad-enabled media list, using the same condition as
 * ActivityMediaList.onCreate, and finishes this screen. getFromStack exposes the stack built in
 * onCreate.
 */
package com.torvonex.videoplayer.ad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.privacy.PrivacyAdmobFragment;
import com.torvonex.videoplayer.ad.privacy.PrivacyUpdateFragment;

import unnamed.AnalyticsEvents;
import unnamed.FromStackProvider;
import unnamed.FromStackUtil;
import unnamed.GlobalConfig;
import unnamed.PrivacyUtil;
import unnamed.Tracking;

public class ActivityPrivacyMX extends AppCompatActivity implements FromStackProvider {

    private PrivacyAdmobFragment admobFragment;

    private PrivacyUpdateFragment updateFragment;
    private Fragment currentFragment;

    private FragmentManager fragmentManager;

    private FromStack fromStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_mx);

        // When the intent carries a stack, a privacy entry is pushed onto a copy of it; otherwise
        // a one-entry stack is made.
        fromStack = FromStackUtil.fromStackFromIntent(getIntent());
        if (fromStack != null) {
            fromStack = fromStack.newAndPush(FromStackUtil.privacyFrom());
        } else {
            fromStack = FromStackUtil.fromStackOf(FromStackUtil.privacyFrom());
        }

        fragmentManager = getSupportFragmentManager();
        // Fields start null in every new instance, so both fragments are created here and the
        // update fragment goes into the container first.
        if (updateFragment == null || admobFragment == null) {
            updateFragment = new PrivacyUpdateFragment();
            admobFragment = new PrivacyAdmobFragment();
            fragmentManager.beginTransaction().replace(R.id.privacy_container, updateFragment).commit();
        }
        if (currentFragment != null && currentFragment != updateFragment) {
            currentFragment = admobFragment;
            fragmentManager.beginTransaction().replace(R.id.privacy_container, admobFragment).commit();
        } else {
            currentFragment = updateFragment;
            fragmentManager.beginTransaction().replace(R.id.privacy_container, updateFragment).commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The stack travels under the "fromList" extra; ActivityMediaList passes null here.
     */
    public static void start(Context launcher, FromStack fromStack) {
        Intent intent = new Intent(launcher, ActivityPrivacyMX.class);
        intent.putExtra("fromList", fromStack);
        launcher.startActivity(intent);
    }


    public final void launchNextScreen() {
        // Recomputed before leaving, so the online form path, which bypasses
        // ActivityMediaList.onCreate, still sees the current choice.
        Tracking.disabled = PrivacyUtil.isTrackingDisabled(this);
        if (GlobalConfig.isInIndia() && GlobalConfig.isOnline() && !ActivityWelcomeMX.shouldShow(this)) {
            // Passes on the stack that ends with the privacy entry.
            OnlineActivityMediaList.start(this, "local", fromStack);
            AnalyticsEvents.sendFooterSelection("local", true);
        } else {
            startActivity(new Intent(this, ActivityMediaList.class));
        }
        finish();
    }

    @Override
    public final FromStack getFromStack() {
        return fromStack;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
