/*
 * Shows one publisher's details page on top of the shared detail-list screen. start packs the
 * publisher and its origin into an intent. onCreate reads the publisher back from the "resource"
 * extra, registers a binder for the header row and one for flows, and builds the presenter. The
 * base class gets its loader through loader(), and the presenter answers through showContent or
 * showRetry.
 */
package com.torvonex.videoplayer.ad.online.features.publisher;

import android.content.Context;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.online.base.OnlineDetailListActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

import java.util.List;

import unnamed.PublisherContract;
import unnamed.PublisherItem;
import unnamed.PublisherPresenter;
import unnamed.PublisherRetryListener;
import unnamed.ResourceDetailLoader;
import unnamed.ResourceFlowBinder;
import unnamed.SubscribeAdapter;

/**
 * A publisher's details page: the publisher's row with subscribe, then its banner and flows.
 */
public class PublisherDetailsActivity extends OnlineDetailListActivity implements PublisherContract.View2 {
    /**
     * Set at the end of onCreate; loader() reads its loader, so the field is null until onCreate
     * has run.
     */
    public PublisherPresenter presenter;

    public static void start(Context context, ResourcePublisher publisher, OnlineResource tabResource,
            OnlineResource cardResource, int position, FromStack fromStack) {
        context.startActivity(detailsIntent(context, PublisherDetailsActivity.class, publisher, tabResource, cardResource, position, fromStack));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourcePublisher publisher = (ResourcePublisher) getIntent().getSerializableExtra("resource");
        // The PublisherItem binder draws the header row that showContent builds from the
        // publisher; the retry listener it gets holds this activity.
        adapter.register(PublisherItem.class, new SubscribeAdapter(new PublisherRetryListener(this), "publisherDetail"));
        adapter.register(ResourceFlow.class, new ResourceFlowBinder(this, publisher, "publisherDetail", fromStack));
        presenter = new PublisherPresenter(this, publisher);
    }

    @Override
    protected ResourceDetailLoader loader() {
        return presenter.loader;
    }

    @Override
    public void showContent(ResourcePublisher publisher, List<ResourceFlow> resourceFlows) {
        // The flows are shown first, then the publisher becomes the header row, converted to a
        // PublisherItem so that the SubscribeAdapter registered in onCreate draws it.
        show(resourceFlows);
        showHeader(PublisherItem.fromPublisher(publisher));
    }

    @Override
    public void showRetry() {
        // A failed load from the presenter goes to the base class's error handling.
        onError();
    }
}
