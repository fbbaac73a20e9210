/*
 * Routes the adapter's item action to showRetry on the view held by the activity's presenter,
 * which must exist by then.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;

public final class PublisherRetryListener implements SubscribeAdapter.ItemListener {
    @Override
    public final void onAction() {
        activity.presenter.view.showRetry();
    }

    public PublisherRetryListener(PublisherDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    private final PublisherDetailsActivity activity;
}
