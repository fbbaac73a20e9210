/*
 * A music album's page: a header, an action row and flows, each item type drawn by the binder
 * registered for its class. The presenter loads the album and its resources and calls back
 * onAlbumLoaded and onResourcesLoaded.
 */
package com.torvonex.videoplayer.ad.online.features.album;

import android.content.Context;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.online.base.OnlineDetailListActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;

import java.util.List;

import unnamed.AlbumActionBinder;
import unnamed.AlbumHeaderBinder;
import unnamed.AlbumCallbacks;
import unnamed.AlbumItem;
import unnamed.AlbumPresenter;
import unnamed.ResourceDetailLoader;
import unnamed.ResourceFlowBinder;

/**
 * A music album's details page: its header, its action row and the flows it is in.
 */
public class AlbumDetailsActivity extends OnlineDetailListActivity implements AlbumCallbacks.AlbumListener {
    public AlbumPresenter presenter;

    public static void start(Context context, Album album, OnlineResource tabResource,
            OnlineResource cardResource, int position, FromStack fromStack) {
        context.startActivity(detailsIntent(context, AlbumDetailsActivity.class, album, tabResource, cardResource, position, fromStack));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Album album = (Album) getIntent().getSerializableExtra("resource");
        // Items are matched to binders by class: Album draws the header, AlbumItem the action row,
        // ResourceFlow each flow.
        adapter.register(Album.class, new AlbumHeaderBinder());
        adapter.register(AlbumItem.class, new AlbumActionBinder(this, fromStack));
        adapter.register(ResourceFlow.class, new ResourceFlowBinder(this, album, "albumDetail", fromStack));
        // Made after the binders; loader() uses it first in onResume, which runs after onCreate.
        presenter = new AlbumPresenter(this, album);
    }

    @Override
    protected ResourceDetailLoader loader() {
        // The base page calls this loader on resume, on a retry click and on destroy.
        return presenter.presenter;
    }

    @Override
    public void onAlbumLoaded(Album album) {
        // Inserted at position 0 of the items present; a later show() replaces all items, header
        // included.
        showHeader(album);
    }

    @Override
    public void onResourcesLoaded(List<OnlineResource> list) {
        show(list);
    }
}
