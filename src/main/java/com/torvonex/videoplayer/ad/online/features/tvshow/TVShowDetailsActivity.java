package com.torvonex.videoplayer.ad.online.features.tvshow;

import android.content.Context;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.online.base.OnlineDetailListActivity;
import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeasonResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.List;

import unnamed.PublisherBinder;
import unnamed.ResourceDetailLoader;
import unnamed.ResourceFlowBinder;
import unnamed.SeasonFlowBinder;
import unnamed.TvShowHeaderBinder;
import unnamed.TvShowCardAdapter;
import unnamed.TvShowContract;
import unnamed.TvShowPresenter;
import unnamed.TvShowWithState;

/**
 * A TV show's details page: the show's header, its actions, and its seasons with their episodes.
 */
public class TVShowDetailsActivity extends OnlineDetailListActivity implements TvShowContract.TvShowView {
    private TvShowPresenter presenter;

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
        adapter.register(ResourcePublisher.class, new PublisherBinder((publisher, position) -> PublisherDetailsActivity.start(
                this, (ResourcePublisher) publisher, null, null, position, fromStack), true));
        adapter.register(SeasonResourceFlow.class, new SeasonFlowBinder(this, fromStack));
        adapter.register(ResourceFlow.class, new ResourceFlowBinder(this, tvShow, "tvShowDetail", fromStack));
        presenter = new TvShowPresenter(this, tvShow);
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
        show(items);
    }
}
