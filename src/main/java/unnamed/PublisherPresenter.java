/*
 * Creates a ResourceDetailLoader for a publisher, registers itself as the loader's callback, and
 * maps its load results onto the View2 calls.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

import java.security.InvalidParameterException;
import java.util.List;

public final class PublisherPresenter implements ResourceDetailLoader.LoadCallback {

    private ResourcePublisher publisher;
    PublisherContract.View2 view;
    public ResourceDetailLoader loader;

    @Override
    public final void showLoading() {
        view.onRetry();
    }

    @Override
    public final void onLoadSucceeded() {
        // A non-empty item list goes to showContent with the loader's publisher, and an empty one
        // goes to onSuccess; onLoading follows in both cases.
        List items = loader.items;
        if (items.size() != 0) {
            view.showContent(loader.publisher, items);
        } else {
            view.onSuccess();
        }
        view.onLoading();
    }

    @Override
    public final void onLoadFailed() {
        view.onLoading();
        view.onError();
    }

    public PublisherPresenter(PublisherContract.View2 view, ResourcePublisher resourcePublisher) {
        super();
        this.publisher = resourcePublisher;
        // A null publisher throws InvalidParameterException before any view or loader is stored.
        if (resourcePublisher != null) {
            this.view = view;
            loader = ResourceDetailLoader.of(resourcePublisher);
            loader.listener = this;
        } else {
            throw new InvalidParameterException("Invalid params.");
        }
    }
}
