/*
 * Lists the user's subscriptions that are publishers or music artists or singers, filling a paged
 * list and showing each one as a publisher item. A tap opens the details screen matching the
 * subscribed object's type, and each viewed item is reported to analytics; both pass the item
 * position and the from-stack of the hosting activity, which must implement FromStackProvider.
 */
package com.torvonex.videoplayer.ad.online.features.subscription;

import com.torvonex.videoplayer.ad.online.features.artist.MusicArtistDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;
import com.torvonex.videoplayer.ad.online.model.bean.next.Subscribable;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

import unnamed.AnalyticsEvents;
import unnamed.FromStackProvider;
import unnamed.ItemAdapter;
import unnamed.ObservableList;
import unnamed.PublisherItem;
import unnamed.ResourceTypeChecks;
import unnamed.SubscribeItemAdapter;
import unnamed.SubscribePagedList;

public class SubscriptionPublisherFragment extends AbstractSubscriptionFragment {

    public static SubscriptionPublisherFragment newInstance() {
        return new SubscriptionPublisherFragment();
    }

    @Override
    protected final ObservableList<OnlineResource> createAdapter() {
        // The cast through the raw type lets the paged list be returned under the generic type;
        // the compiler cannot check it.
        return (ObservableList<OnlineResource>) (ObservableList) new SubscribePagedList();
    }

    @Override
    protected final void registerTypes(ItemAdapter itemAdapter) {
        SubscribeItemAdapter.SubscribeItemListener subscribeItemListener = new SubscribeItemAdapter.SubscribeItemListener() {
            @Override
            public final void onSubscribeItemClick(PublisherItem publisherItem, int position) {
                Subscribable subscribable = publisherItem.subscribable;
                // Any subscribable that is neither a publisher nor a music artist is ignored, so
                // the tap does nothing.
                if (subscribable instanceof ResourcePublisher) {
                    PublisherDetailsActivity.start(getActivity(), (ResourcePublisher) subscribable, null, null, position, ((FromStackProvider) getActivity()).getFromStack());
                } else if (subscribable instanceof MusicArtist) {
                    MusicArtistDetailsActivity.start(getActivity(), (MusicArtist) subscribable, null, null, position, ((FromStackProvider) getActivity()).getFromStack());
                }
            }

            @Override
            public final void onResourceViewed(OnlineResource resource, int position) {
                // The hosting activity is cast to FromStackProvider on every call and throws
                // ClassCastException if it does not implement it.
                AnalyticsEvents.sendItemsViewed(resource, null, null, ((FromStackProvider) getActivity()).getFromStack(), position);
            }
        };
        itemAdapter.register(PublisherItem.class, new SubscribeItemAdapter(subscribeItemListener, "subscribePage"));
    }

    @Override
    protected final boolean isSupportedType(ResourceType resourceType) {
        // Returns true for publishers and for music artists or singers, the same kinds the click
        // handler knows how to open.
        return ResourceTypeChecks.isPublisher(resourceType) || ResourceTypeChecks.isMusicArtistOrSinger(resourceType);
    }
}
