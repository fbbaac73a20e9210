package com.torvonex.videoplayer.ad.online.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import com.torvonex.app.MXAppCompatActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import unnamed.LoginFlowCoordinator;
import unnamed.FromStackProvider;
import unnamed.FromStackUtil;

/**
 * Base of the online screens: keeps the caller's stack from the "fromList" extra.
 */
public abstract class OnlineBaseActivity extends MXAppCompatActivity implements FromStackProvider {
    public FromStack fromStack;
    private Menu toolbarMenu;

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
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    /** The screen's layout, set by onCreate; 0: none. */
    public int getLayoutId() {
        return 0;
    }

    public void setToolbarTitle(int title) {
        setTitle(title);
    }

    /** The options menu once it is created; null before. */
    public Menu getToolbarMenu() {
        return toolbarMenu;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            toolbarMenu = menu;
        }
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A sign-in started for a pending action (watchlist, subscribe) reports to the login tracker.
        if (!LoginFlowCoordinator.dispatchActivityResult(requestCode, resultCode, data)) {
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
