/*
 * Turns a subscribe request's outcome into a SubscribeRequester.Listener call, where subscribed is
 * the state before the request. Success reports the flipped state and failure reports the original
 * one. Nothing is called once the requester's listener is null, as it is after cancel.
 */
package unnamed;

final class SubscribeCallback extends StringCallback {
    final SubscribeRequester requester;
    final boolean subscribed;


    SubscribeCallback(SubscribeRequester requester, boolean subscribed) {
        this.requester = requester;
        this.subscribed = subscribed;
    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        if (requester.listener != null) {
            requester.listener.onRequestSucceeded(!subscribed);
        }
    }

    @Override
    public void onError(ApiRequest request, Throwable exception) {
        if (requester.listener != null) {
            requester.listener.onRequestFailed(subscribed);
        }
    }
}
