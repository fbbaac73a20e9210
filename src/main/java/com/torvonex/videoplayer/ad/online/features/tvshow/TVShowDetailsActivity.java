/*
 * Builds a TV show's details page on the shared detail-list screen. onCreate reads the show,
 * registers a binder for each row kind, creates the presenter whose loader the base class gets
 * through loader(), and joins the event bus. The presenter answers with showTvShow for the header
 * and showResources for the rows. showResources appends one SeasonItem per episode after the
 * loaded items and records how many it added; onEvent uses that count to refresh only those
 * trailing rows.
 */
package com.torvonex.videoplayer.ad.online.features.tvshow;

import android.content.Context;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.online.base.OnlineDetailListActivity;
import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeasonResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadManager.TvShowEpisodeTask;
import unnamed.DownloadWatcher;
import unnamed.PositionEvent;
import unnamed.PublisherBinder;
import unnamed.ResourceDetailLoader;
import unnamed.ResourceFlowBinder;
import unnamed.SeasonFlowBinder;
import unnamed.SeasonItem;
import unnamed.SeasonItemBinder;
import unnamed.TvShowHeaderBinder;
import unnamed.TvShowCardAdapter;
import unnamed.TvShowContract;
import unnamed.TvShowPresenter;
import unnamed.TvShowWithState;

/**
 * A TV show's details page: the show's header, its actions, and its seasons with their episodes;
 * below them a row for each loaded episode whose download icon follows the episode's record.
 */
public class TVShowDetailsActivity extends OnlineDetailListActivity implements TvShowContract.TvShowView {
    private TvShowPresenter presenter;
    private DownloadWatcher downloadWatcher;
    /**
     * Number of SeasonItem rows at the end of the list; set by showResources and zero before it
     * runs.
     */
    private int episodeRows;

    public static void start(Context context, TvShow tvShow, OnlineResource tabResource,
            OnlineResource cardResource, int position, FromStack fromStack) {
        context.startActivity(detailsIntent(context, TVShowDetailsActivity.class, tvShow, tabResource, cardResource, position, fromStack));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TvShow tvShow = (TvShow) getIntent().getSerializableExtra("resource");
        setTitle(tvShow.getName());
        adapter.register(TvShow.class, new TvShowHeaderBinder());
        adapter.register(TvShowWithState.class, new TvShowCardAdapter(this, fromStack));
        // A publisher row opens that publisher's page with no tab or card resource.
        adapter.register(ResourcePublisher.class, new PublisherBinder((publisher, position) -> PublisherDetailsActivity.start(
                this, (ResourcePublisher) publisher, null, null, position, fromStack), true));
        adapter.register(SeasonResourceFlow.class, new SeasonFlowBinder(this, fromStack));
        adapter.register(ResourceFlow.class, new ResourceFlowBinder(this, tvShow, "tvShowDetail", fromStack));
        adapter.register(SeasonItem.class, new SeasonItemBinder(null));
        presenter = new TvShowPresenter(this, tvShow);
        downloadWatcher = new DownloadWatcher();
        // Registered at the end of onCreate and unregistered in onDestroy, so PositionEvents
        // arrive only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The watched episode's download finished, or downloads were deleted: the episode rows read
     * their records again.
     */
    @Subscribe
    public void onEvent(PositionEvent event) {
        // The episode rows are the last episodeRows entries. For example, with 5 rows of which 3
        // are episodes, the refresh starts at index 2 and covers 3 rows.
        adapter.notifyItemRangeChanged(adapter.items.size() - episodeRows, episodeRows);
    }

    @Override
    protected ResourceDetailLoader loader() {
        return presenter.dataLoader;
    }

    @Override
    public void showTvShow(TvShow tvShow) {
        showHeader(tvShow);
    }

    @Override
    public void showResources(List<OnlineResource> items) {
        // The loaded items keep their order at the front; episode rows are appended after all of
        // them.
        List<Object> rows = new ArrayList<Object>(items);
        for (Object item : items) {
            if (item instanceof SeasonResourceFlow) {
                for (OnlineResource season : ((SeasonResourceFlow) item).getResourceList()) {
                    // Each entry of a season flow is itself read as a season flow whose entries
                    // are the episodes.
                    for (OnlineResource episode : ((SeasonResourceFlow) season).getResourceList()) {
                        // the ids in the order the engine passes them
                        rows.add(new SeasonItem(new TvShowEpisodeTask((Feed) episode, 0, season.getId(),
                                presenter.dataLoader.tvShow.getId())));
                    }
                }
            }
        }
        // Every row added above is a SeasonItem, so this difference counts them.
        episodeRows = rows.size() - items.size();
        // The watcher follows the first episode; its PositionEvent refreshes the rows.
        if (episodeRows > 0) {
            // The first episode row sits at index items.size(), right after the loaded items.
            downloadWatcher.targetId = ((SeasonItem) rows.get(items.size())).season.resource.getId();
        }
        // show gets the combined list, which puts the episodes at the end of the rows as onEvent
        // expects.
        show(rows);
    }
}
