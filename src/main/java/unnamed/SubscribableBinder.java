/*
 * Binds publishers and music artists into subscribable rows. bindViewHolder first lets an optional
 * external click listener see the item and its position. The holder's bindData then builds a
 * SubscribeManager item, wraps it in a SubscribePresenter attached to a SubscribeViewImpl, and
 * routes cover, subscribe, poster and root clicks through one PresenterIndexListener. A subscribe
 * state of 0 starts a detail request chosen by resource type; any other state is shown directly.
 * Subclasses can change the row layout through getLayoutId.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.Subscribable;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

public class SubscribableBinder extends BaseItemBinder {
    Activity activity;
    boolean autoPlay;
    /**
     * Not set in this class; when true, each bind hides the row's option view.
     */
    protected boolean hideOption;
    OnlineResource.ClickListener clickListener;
    FromStack fromStack;

    final class SubscribableViewHolder extends RecyclerView.ViewHolder implements Recyclable {
        private SubscribePresenter presenter;

        public SubscribableViewHolder(View itemView) {
            super(itemView);
        }

        final void bindData(Subscribable subscribable, int position) {
            if (SubscribableBinder.this.hideOption) {
                this.itemView.findViewById(R.id.option_view).setVisibility(View.GONE);
            }
            // The old presenter is released before a new one replaces it.
            AsyncTaskUtils.releaseAll(this.presenter);
            boolean autoPlay = SubscribableBinder.this.autoPlay;
            SubscribeManager subscribeManager = new SubscribeManager();
            // Only a ResourcePublisher or a MusicArtist gets an item and a resourceId tag; any
            // other Subscribable leaves both unset.
            if (subscribable instanceof ResourcePublisher) {
                subscribeManager.item = PublisherItem.fromPublisher((ResourcePublisher) subscribable);
                subscribeManager.resourceId = "publisherFromPlayer";
            } else if (subscribable instanceof MusicArtist) {
                subscribeManager.item = PublisherItem.fromArtist((MusicArtist) subscribable);
                subscribeManager.resourceId = "artistFromMore";
            }
            // autoPlay is set to true in init and not changed in this class, so needsRefresh is
            // true on each bind.
            subscribeManager.needsRefresh = autoPlay;
            this.presenter = new SubscribePresenter(SubscribableBinder.this.activity, SubscribableBinder.this.fromStack, subscribeManager);
            final SubscribePresenter subscribePresenter = this.presenter;
            final View itemView = this.itemView;
            SubscribeView subscribeViewImpl = new SubscribeViewImpl(itemView);
            OnlineResource.ClickListener clickListener = SubscribableBinder.this.clickListener;
            subscribePresenter.view = subscribeViewImpl;
            subscribePresenter.subscribeManager.callback = subscribePresenter;
            subscribePresenter.listener = new PresenterIndexListener(subscribePresenter, clickListener, subscribable, position);
            subscribePresenter.view.setCoverListener(subscribePresenter.listener);
            subscribePresenter.view.setSubscribeListener(subscribePresenter.listener);
            subscribePresenter.view.setPosterListener(subscribePresenter.listener);
            subscribePresenter.view.setRootListener(subscribePresenter.listener);
            subscribePresenter.view.bindItem(subscribePresenter.subscribeManager.item, true);
            // When the state is 0, the callback is told the load is starting, a GET detail URL is
            // built from the item's resource type and id, and the response goes to a LoadCallback
            // holding this manager.
            if (subscribePresenter.subscribeManager.item.subscribeState == 0) {
                SubscribeManager subscribeManager2 = subscribePresenter.subscribeManager;
                if (subscribeManager2.callback != null) {
                    subscribeManager2.callback.onStart();
                    String url;
                    // Types are checked in order: publisher, TV show, then music artist or singer;
                    // any other type gets the literal "UNKNOWN" as its URL.
                    if (ResourceTypeChecks.isPublisher(subscribeManager2.item.resourceType)) {
                        url = "https://api.example/v1/detail/publisher/" + subscribeManager2.item.resourceId;
                    } else if (ResourceTypeChecks.isTvShow(subscribeManager2.item.resourceType)) {
                        url = "https://api.example/v1/detail/tvshow_season/" + subscribeManager2.item.resourceId;
                    } else if (ResourceTypeChecks.isMusicArtistOrSinger(subscribeManager2.item.resourceType)) {
                        url = "https://api.example/v3/singer/" + subscribeManager2.item.resourceId;
                    } else {
                        url = "UNKNOWN";
                    }
                    ApiRequest.Builder builder = new ApiRequest.Builder();
                    builder.method = "GET";
                    builder.url = url;
                    subscribeManager2.loadCall = builder.build();
                    subscribeManager2.loadCall.execute(new LoadCallback(subscribeManager2));
                }
            } else {
                // With a non-zero state no request is made: the subscribing indicator is turned
                // off and the subscribed flag is shown from the item.
                subscribePresenter.view.showSubscribing(false);
                subscribePresenter.view.setSubscribed(subscribePresenter.subscribeManager.item.isSubscribed());
            }
            subscribePresenter.loginCallback = new SubscribeAfterLogin(subscribePresenter);
            subscribePresenter.subscribeDialogCallback = new UnsubscribeAfterLogin(subscribePresenter);
        }

        @Override
        public final void release() {
            AsyncTaskUtils.releaseAll(this.presenter);
        }
    }

    public SubscribableBinder(Activity activity, FromStack fromStack) {
        init(activity, fromStack, null);
    }

    public SubscribableBinder(Activity activity, FromStack fromStack, OnlineResource.ClickListener clickListener) {
        init(activity, fromStack, clickListener);
    }

    /**
     * Both constructors end here; the two-argument form leaves clickListener null, which skips the
     * external bindData call in bindViewHolder.
     */
    private void init(Activity activity, FromStack fromStack, OnlineResource.ClickListener clickListener) {
        this.activity = activity;
        this.autoPlay = true;
        this.fromStack = fromStack;
        this.clickListener = clickListener;
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new SubscribableViewHolder(view);
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        SubscribableViewHolder subscribableViewHolder = (SubscribableViewHolder) holder;
        Subscribable subscribable = (Subscribable) item;
        // The external listener only sees items that are also OnlineResource instances, together
        // with their adapter position.
        if (this.clickListener != null && (subscribable instanceof OnlineResource)) {
            this.clickListener.bindData((OnlineResource) subscribable, subscribableViewHolder.getAdapterPosition());
        }
        subscribableViewHolder.bindData(subscribable, subscribableViewHolder.getAdapterPosition());
    }

    /**
     * createViewHolder inflates whatever layout this returns; a subclass layout must contain
     * option_view if hideOption is set.
     */
    public int getLayoutId() {
        return R.layout.item_subscribable;
    }
}
