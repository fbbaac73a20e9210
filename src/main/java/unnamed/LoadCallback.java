/*
 * Completion handler for a SubscribeManager's load request. On either outcome it clears the
 * manager's loadCall and calls its callback's onFinish. Before that, it sets the item's subscribed
 * flag from a Subscribable response, or to false on error. With no callback set it returns early,
 * which leaves loadCall set. The response cast throws ClassCastException if the response is not an
 * OnlineResource.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.Subscribable;

public final class LoadCallback extends ResourceCallback {

    public LoadCallback(final SubscribeManager subscribeManager) {
        this.subscribeManager = subscribeManager;
    }

    final SubscribeManager subscribeManager;

    @Override
    public final void onSuccess(final ApiRequest request, final Object response) {
        final OnlineResource resource = (OnlineResource) response;
        if (subscribeManager.callback == null) { return; }

        subscribeManager.loadCall = null;

        if (resource instanceof Subscribable) {
            subscribeManager.item.setSubscribed(((Subscribable) resource).isSubscribed());
        }
        subscribeManager.callback.onFinish();
    }

    @Override
    public final void onError(final ApiRequest request, final Throwable throwable) {
        if (subscribeManager.callback == null) { return; }

        subscribeManager.loadCall = null;

        subscribeManager.item.setSubscribed(false);
        subscribeManager.callback.onFinish();
    }
}
