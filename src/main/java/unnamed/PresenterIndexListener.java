/*
 * Turns an index reported by a click listener into an action for a SubscribePresenter. Indexes 0,
 * 1 and 15 open the item, 2 toggles its subscription, and any other index does nothing. Opening
 * uses the supplied ClickListener with the stored position when it can. Otherwise it starts a
 * details activity chosen by the manager item's resource type.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.features.artist.MusicArtistDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.tvshow.TVShowDetailsActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.Subscribable;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

public final class PresenterIndexListener implements IndexListener {
  final SubscribePresenter presenter;
  final OnlineResource.ClickListener listener;
  final Subscribable subscribable;
  final int position;

  public PresenterIndexListener(SubscribePresenter presenter, OnlineResource.ClickListener listener,
                                Subscribable subscribable, int position) {
    this.presenter = presenter;
    this.listener = listener;
    this.subscribable = subscribable;
    this.position = position;
  }

  @Override
  public final void onIndexSelected(int index) {
    switch (index) {
      case 0:
      case 1:
      case 15:
        // Both checks are needed because the ClickListener receives the subscribable cast to
        // OnlineResource; a non-resource subscribable falls through to the activity path.
        if (listener != null && subscribable instanceof OnlineResource) {
          listener.onClick((OnlineResource) subscribable, position);
        } else {
          // This path reads the manager's item, not the constructor's subscribable, and casts
          // item.subscribable to the class that matches its type. A type that none of the three
          // checks match starts nothing.
          PublisherItem item = presenter.subscribeManager.item;
          if (ResourceTypeChecks.isPublisher(item.resourceType)) {
            PublisherDetailsActivity.start(presenter.activity, (ResourcePublisher) item.subscribable, null, null, 0, presenter.fromStack);
          } else if (ResourceTypeChecks.isTvShow(item.resourceType)) {
            TVShowDetailsActivity.start(presenter.activity, (TvShow) item.subscribable, null, null, 0, presenter.fromStack);
          } else if (ResourceTypeChecks.isMusicArtistOrSinger(item.resourceType)) {
            MusicArtistDetailsActivity.start(presenter.activity, (MusicArtist) item.subscribable, null, null, 0, presenter.fromStack);
          }
        }
        break;
      case 2:
        AnalyticsEvents.sendSubscribeClicked(presenter.subscribeManager.item);
        // A subscribed item is unsubscribed and any other item is subscribed. For a logged-out
        // user, a BusListener wrapping the dialog or login callback is posted instead, and no
        // request is sent.
        if (presenter.subscribeManager.item.isSubscribed()) {
          if (UserSession.getInstance().isLoggedIn()) {
            presenter.subscribeManager.unsubscribe();
          } else {
            new BusListener(presenter.subscribeDialogCallback).post();
          }
        } else {
          if (UserSession.getInstance().isLoggedIn()) {
            presenter.subscribeManager.subscribe();
          } else {
            new BusListener(presenter.loginCallback).post();
          }
        }
    }
  }
}
