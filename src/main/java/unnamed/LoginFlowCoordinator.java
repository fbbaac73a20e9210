/*
 * Singleton that records the last resumed activity through lifecycle callbacks and starts at most
 * one login flow at a time from it when BusListener events arrive from the EventBus. While a login
 * runs, each event's listener is queued. When a result reaches this object, the queue is emptied
 * and every queued listener gets that same result. loginFlow must be set before an event arrives,
 * since onEvent calls it without a null check.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.LoginFlow.LoginResultListener;
import org.greenrobot.eventbus.Subscribe;

public final class LoginFlowCoordinator implements Application.ActivityLifecycleCallbacks, LoginResultListener {
    @SuppressLint({"StaticFieldLeak"})
    private static LoginFlowCoordinator instance = new LoginFlowCoordinator();
    public LoginFlow loginFlow;
    private boolean loginInProgress;
    private Activity resumedActivity;
    /**
     * A HashSet, so posting the same BusListener object twice queues it only once.
     */
    private HashSet<LoginResultListener> pendingListeners = new HashSet<>();

    public static LoginFlowCoordinator getInstance() {
        return instance;
    }

    @Subscribe
    public final void onEvent(BusListener busListener) {
        // An event arriving while no activity is tracked is dropped, and its listener is never
        // called.
        if (resumedActivity != null) {
            pendingListeners.add(busListener);
            // Events that arrive during a running login only join the queue and later share the
            // result of that login.
            if (!loginInProgress) {
                loginInProgress = true;
                FromStack fromStack;
                // The origin stack comes from the activity when it supplies one; otherwise a
                // default login origin is built.
                if (resumedActivity instanceof FromStackProvider) {
                    fromStack = ((FromStackProvider) resumedActivity).getFromStack();
                } else {
                    fromStack = FromStackUtil.fromStackOf(FromStackUtil.loginFrom());
                }
                this.loginFlow.startLogin(resumedActivity, fromStack);
            }
        }
    }

    public static boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false, leaving the result to other handlers, unless a flow exists and a login is
        // running. Only then is the flow asked whether it consumed the result.
        return instance != null
                && instance.loginFlow != null
                && instance.loginInProgress
                && instance.loginFlow.handleResult(requestCode, resultCode, data);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override
    public final void onActivityStarted(Activity activity) {
    }
    @Override
    public final void onActivityResumed(Activity activity) {
        // The latest resumed activity is the one a login starts from. Pausing does not clear it;
        // only its destruction does.
        this.resumedActivity = activity;
    }
    @Override
    public final void onActivityPaused(Activity activity) {
    }
    @Override
    public final void onActivityStopped(Activity activity) { }
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Destroying some other activity leaves the tracked one in place.
        if (this.resumedActivity == activity) {
            this.resumedActivity = null;
        }
    }

    @Override
    public final void onLoginCancelled() {
        this.loginInProgress = false;
        // Copying, then clearing, before notifying lets a listener post a new event from its
        // callback. That event lands in the fresh set and, since loginInProgress is already false,
        // starts a new login instead of being wiped.
        ArrayList<LoginResultListener> listeners = new ArrayList<>(this.pendingListeners);
        this.pendingListeners.clear();
        for (LoginResultListener listener : listeners) {
            listener.onLoginCancelled();
        }
    }

    @Override
    public final void onLoginFailed() {
        this.loginInProgress = false;
        ArrayList<LoginResultListener> listeners = new ArrayList<>(this.pendingListeners);
        this.pendingListeners.clear();
        for (LoginResultListener listener : listeners) {
            listener.onLoginFailed();
        }
    }

    @Override
    public final void onLoginSuccess() {
        this.loginInProgress = false;
        // The watch history kept on this device goes to the signed-in user's history.
        new HistorySyncTask().execute();
        ArrayList<LoginResultListener> listeners = new ArrayList<>(this.pendingListeners);
        this.pendingListeners.clear();
        for (LoginResultListener listener : listeners) {
            listener.onLoginSuccess();
        }
    }
}
