package com.torvonex.videoplayer.ad.online.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvonex.app.MXAppCompatActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import unnamed.ActivityTracker2;
import unnamed.FromStackProvider;
import unnamed.FromStackUtil;

/**
 * Base of the online screens: keeps the caller's stack from the "fromList" extra.
 */
public abstract class OnlineBaseActivity extends MXAppCompatActivity implements FromStackProvider {
    protected FromStack fromStack;

    /**
     * The intent of a details page: the resource, the tab and card it was clicked in (optional),
     * its position there and the caller's stack.
     */
    public static Intent detailsIntent(Context context, Class<?> page, OnlineResource resource,
            OnlineResource tabResource, OnlineResource cardResource, int position, FromStack fromStack) {
        Intent intent = new Intent(context, page);
        intent.putExtra("resource", resource);
        intent.putExtra("tab", tabResource);
        intent.putExtra("card", cardResource);
        intent.putExtra("position", position);
        intent.putExtra("fromList", fromStack);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromStack = FromStackUtil.fromStackFromIntent(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A sign-in started for a pending action (watchlist, subscribe) reports to the login tracker.
        if (!ActivityTracker2.dispatchActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public FromStack getFromStack() {
        return fromStack;
    }

    @Override
    public void applyOrientation(int value) {
    }
}
