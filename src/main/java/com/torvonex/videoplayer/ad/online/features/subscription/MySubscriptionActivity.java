/*
 * Opens the user's subscriptions screen. start passes the origin as the "fromList" extra, and
 * getLayoutId gives the layout the base class uses. onCreate sets the toolbar title and gives a
 * SubscriptionPagerAdapter to the view pager.
 */
package com.torvonex.videoplayer.ad.online.features.subscription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

import unnamed.SubscriptionPagerAdapter;

/**
 * The user's subscriptions: the subscription pager.
 */
public class MySubscriptionActivity extends OnlineBaseActivity {

    public static void start(Context context, FromStack fromStack) {
        // Only the origin goes along; no resource, tab or card is passed.
        context.startActivity(new Intent(context, MySubscriptionActivity.class).putExtra("fromList", fromStack));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_subscription;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.my_subscriptions);
        ((ViewPager) findViewById(R.id.view_pager)).setAdapter(new SubscriptionPagerAdapter(getSupportFragmentManager()));
    }
}
