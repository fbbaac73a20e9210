/*
 * A music artist's page: the artist's subscribe row on top, then the artist's flows. The presenter
 * loads both and calls showArtist and showResources; refresh loads again.
 */
package com.torvonex.videoplayer.ad.online.features.artist;

import android.content.Context;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.online.base.OnlineDetailListActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;

import java.util.List;

import unnamed.ArtistContract;
import unnamed.ArtistPresenter;
import unnamed.ArtistRefreshListener;
import unnamed.PublisherItem;
import unnamed.ResourceDetailLoader;
import unnamed.ResourceFlowBinder;
import unnamed.SubscribeAdapter;

/**
 * A music artist's details page: the artist's row with subscribe, then the artist's flows.
 */
public class MusicArtistDetailsActivity extends OnlineDetailListActivity implements ArtistContract.ArtistView {
    public ArtistPresenter presenter;

    public static void start(Context context, MusicArtist artist, OnlineResource tabResource,
            OnlineResource cardResource, int position, FromStack fromStack) {
        context.startActivity(detailsIntent(context, MusicArtistDetailsActivity.class, artist, tabResource, cardResource, position, fromStack));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MusicArtist artist = (MusicArtist) getIntent().getSerializableExtra("resource");
        // The artist row is a PublisherItem, drawn with a subscribe control, whose refresh
        // listener holds this activity.
        adapter.register(PublisherItem.class, new SubscribeAdapter(new ArtistRefreshListener(this), "artistDetail"));
        // Flows are drawn with the artist as their parent resource, under the "artistDetail" name.
        adapter.register(ResourceFlow.class, new ResourceFlowBinder(this, artist, "artistDetail", fromStack));
        presenter = new ArtistPresenter(this, artist);
    }

    @Override
    protected ResourceDetailLoader loader() {
        return presenter.loader;
    }

    @Override
    public void showArtist(MusicArtist musicArtist) {
        // Wrapped as a PublisherItem so the subscribe binder draws it; inserted at position 0, and
        // a later show() replaces it with the rest.
        showHeader(PublisherItem.fromArtist(musicArtist));
    }

    @Override
    public void showResources(List<OnlineResource> list) {
        show(list);
    }

    @Override
    public void refresh() {
        // Loads again through the same call that onResume and the retry view use.
        loader().onResume();
    }
}
