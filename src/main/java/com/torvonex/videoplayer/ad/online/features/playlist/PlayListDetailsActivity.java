/*
 * Fills the base detail list for a music playlist. onCreate registers binders on the base adapter
 * for the playlist header, its items and nested flows, then creates a PlayListPresenter for the
 * playlist from the intent. loader() hands the base the presenter's inner loader. The presenter
 * reports back through onPlayListLoaded, which shows the header, and onResourcesLoaded, which
 * shows the rows.
 */
package com.torvonex.videoplayer.ad.online.features.playlist;

import android.content.Context;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.online.base.OnlineDetailListActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

import java.util.List;

import unnamed.PlayListCallbacks;
import unnamed.PlayListCardAdapter;
import unnamed.PlayListItem;
import unnamed.PlayListPresenter;
import unnamed.PlaylistBinder;
import unnamed.ResourceDetailLoader;
import unnamed.ResourceFlowBinder;

/**
 * A music playlist's details page: its header, its action row and its videos.
 */
public class PlayListDetailsActivity extends OnlineDetailListActivity implements PlayListCallbacks.PlayListCallback {
    public PlayListPresenter presenter;

    public static void start(Context context, PlayList playList, OnlineResource tabResource,
            OnlineResource cardResource, int position, FromStack fromStack) {
        // detailsIntent carries the playlist, tab, card and position, and onCreate reads the
        // playlist back from the "resource" extra.
        context.startActivity(detailsIntent(context, PlayListDetailsActivity.class, playList, tabResource, cardResource, position, fromStack));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayList playList = (PlayList) getIntent().getSerializableExtra("resource");
        adapter.register(PlayList.class, new PlaylistBinder());
        adapter.register(PlayListItem.class, new PlayListCardAdapter(this, fromStack));
        // Nested flows get their own binder, tagged "playlistDetail" and tied to this playlist.
        adapter.register(ResourceFlow.class, new ResourceFlowBinder(this, playList, "playlistDetail", fromStack));
        // loader() reads this field, so it has a value only after this line has run.
        presenter = new PlayListPresenter(this, playList);
    }

    @Override
    protected ResourceDetailLoader loader() {
        // Returns the presenter's inner loader, not the presenter itself.
        return presenter.presenter;
    }

    @Override
    public void onPlayListLoaded(PlayList playList) {
        // The header row shows the loaded playlist object.
        showHeader(playList);
    }

    @Override
    public void onResourcesLoaded(List<OnlineResource> list) {
        // The list of resources is handed as-is to the base list for display.
        show(list);
    }
}
