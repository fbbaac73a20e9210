/*
 * Connects a FeedDetailCardModel to a FeedDetailCardView. bindView registers this presenter on the
 * model, installs an index listener on the card and binds the model's feed. Indices 0 and 1 open
 * the publisher details screen, index 4 opens the normal share flow, and other indices do nothing.
 * refresh unregisters the presenter from the model.
 */
package unnamed;

import android.app.Activity;

import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;

public final class FeedDetailPresenter implements Refreshable, FeedDetailCardModel.DetailListener {

    private final FeedDetailCardModel model;

    FromStack fromStack;
    Activity activity;

    private FeedDetailCardView cardView;

    public FeedDetailPresenter(FeedDetailCardModel model, Activity activity, FromStack fromStack) {
        this.model = model;
        this.fromStack = fromStack;
        this.activity = activity;
    }

    public void bindView(final FeedDetailCardView cardView) {
        this.cardView = cardView;

        // This registration is undone by refresh, which clears the model's listener.
        model.listener = this;

        // Register listener and bind info from model.
        final Feed feed = model.feed;

        cardView.setListener(new IndexListener() {
            @Override
            public void onIndexSelected(int index) {
                switch (index) {
                    // Both indices lead to the same publisher screen with the same arguments.
                    case 0:
                    case 1:
                        PublisherDetailsActivity.start(
                                cardView.getContext(),
                                feed.getPublisher(),
                                null,
                                null,
                                0,
                                fromStack
                        );
                        break;
                    case 4:
                        // open normal share
                        ShareHelper.shareNormal(activity, feed, feed.getShareUrl(), fromStack);
                        break;
                    default:
                        break;
                }
            }
        });

        cardView.bind(feed);
    }

    @Override
    public void refresh() {
        model.listener = null;
    }

}
