/*
 * Bridges SubscribeManager callbacks to a SubscribeView. Start hooks turn on the view's progress;
 * finish hooks turn it off and re-sync the subscribed state from the manager's item. view must be
 * set before any callback arrives. refresh stops progress and disposes all three of the manager's
 * pending requests.
 */
package unnamed;

import android.app.Activity;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

public final class SubscribePresenter implements Refreshable, SubscribeManager.SubscribeCallback {

    Activity activity;
    FromStack fromStack;
    public final SubscribeManager subscribeManager;
    public LoginFlow.LoginResultListener loginCallback;
    public LoginFlow.LoginResultListener subscribeDialogCallback;
    public IndexListener listener;
    public SubscribeView view;

    public SubscribePresenter(final Activity activity, final FromStack fromStack,
                              final SubscribeManager subscribeManager) {
        this.subscribeManager = subscribeManager;
        this.activity = activity;
        this.fromStack = fromStack;
    }

    @Override
    public final void onStart() {
        view.showSubscribing(true);
    }

    @Override
    public final void onFinish() {
        view.showSubscribing(false);
        view.setSubscribed(subscribeManager.item.isSubscribed());
    }

    @Override
    public final void onLoading() {
        view.showLoading(true);
    }

    @Override
    public final void onError(final Throwable throwable) {
        // A null throwable is how the manager reports success, so only successful requests send
        // the submitted analytics event.
        if (throwable == null) {
            AnalyticsEvents.sendSubscribeSubmitted(subscribeManager.item);
        }
        view.showLoading(false);
        view.setSubscribed(subscribeManager.item.isSubscribed());
        view.bindItem(subscribeManager.item, false);
        if (throwable != null) {
            // The item is read after the request fails. A failed subscribe leaves the item
            // unsubscribed and shows subscribe_failed; a failed unsubscribe leaves it subscribed
            // and shows unsubscribe_failed.
            ToastUtils.showToast(!subscribeManager.item.isSubscribed() ? R.string.subscribe_failed : R.string.unsubscribe_failed, false);
        }
    }

    @Override
    public final void onUpdate() {
        view.showBusy(true);
    }

    @Override
    public final void onFailure(final Throwable throwable) {
        // Unsubscribe counterpart of onError; unlike onError, it shows no toast when the request
        // fails.
        if (throwable == null) {
            AnalyticsEvents.sendSubscribeSubmitted(subscribeManager.item);
        }
        view.showBusy(false);
        view.setSubscribed(subscribeManager.item.isSubscribed());
        view.bindItem(subscribeManager.item, false);
    }

    @Override
    public final void refresh() {
        view.showSubscribing(false);
        AsyncTaskUtils.disposeAll(subscribeManager.subscribeCall, subscribeManager.unsubscribeCall, subscribeManager.loadCall);
    }
}
