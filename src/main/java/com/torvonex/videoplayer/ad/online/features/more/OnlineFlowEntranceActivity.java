/*
 * Opens the "more" page of a flow. It reads the ResourceFlow from the intent's "resource" extra
 * and sets the title to the flow's name. It picks one fragment class from the kinds of the flow's
 * items, then places that fragment in the flow container. start builds the intent through
 * detailsIntent and adds the playable, compact and search extras.
 */
package com.torvonex.videoplayer.ad.online.features.more;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvonex.videoplayer.ad.R;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import unnamed.ResourceTypeChecks;
import unnamed.SearchQuery;

/**
 * The "more" page of a flow.
 */
public class OnlineFlowEntranceActivity extends OnlineBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_entrance);
        ResourceFlow flow = (ResourceFlow) getIntent().getSerializableExtra("resource");
        setTitle(flow.getName());
        // a flow of one kind of video gets that kind's page, a mix of videos, shows and seasons the
        // normal page; any other flow, the flow registry's cards
        Class<?> kind = null;
        for (OnlineResource item : flow.getResourceList()) {
            // Checks run in a fixed order: music type first, then movie type, then TV show, season
            // and feed by class; anything else falls to FlowFragment.
            Class<?> itemKind = ResourceTypeChecks.isMusicVideo(item.getType()) ? MusicFlowFragment.class
                    : ResourceTypeChecks.isMovieVideo(item.getType()) ? MovieFlowFragment.class
                    : item instanceof TvShow ? TvShowChannelFlowFragment.class : item instanceof TvSeason ? SeasonFlowFragment.class
                    : item instanceof Feed ? NormalFragment.class : FlowFragment.class;
            // Example: a movie item followed by a TV show gives MovieFlowFragment, then
            // NormalFragment because the two kinds differ and neither is FlowFragment. Once an
            // item maps to FlowFragment, the result stays FlowFragment.
            kind = kind == null || kind == itemKind ? itemKind
                    : kind == FlowFragment.class || itemKind == FlowFragment.class ? FlowFragment.class : NormalFragment.class;
        }
        Bundle arguments = new Bundle();
        AbstractFlowFragment.putArguments(arguments, flow, false, false);
        // A music page is built through newInstance with the "tab" extra. Other pages are
        // instantiated by class name with arguments in which auto-play and deep-link are false. A
        // flow with no items leaves kind null and gets FlowFragment.
        Fragment page = kind == MusicFlowFragment.class ? MusicFlowFragment.newInstance(flow, (OnlineResource) getIntent().getSerializableExtra("tab"), false, false)
                : Fragment.instantiate(this, (kind == null ? FlowFragment.class : kind).getName(), arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.flow_container, page).commit();
    }

    public static void start(Context context, ResourceFlow flow, OnlineResource tabResource, boolean playable,
            boolean compact, FromStack fromStack, boolean searchFlow, SearchQuery searchQuery) {
        // The card resource is null and the position is 0, because this page is opened for a whole
        // flow.
        context.startActivity(detailsIntent(context, OnlineFlowEntranceActivity.class, flow, tabResource, null, 0, fromStack)
                .putExtra("playable", playable).putExtra("compact", compact)
                .putExtra("searchFlow", searchFlow).putExtra("searchQuery", searchQuery));
    }
}
