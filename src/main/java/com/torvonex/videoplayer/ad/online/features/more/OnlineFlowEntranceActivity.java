package com.torvonex.videoplayer.ad.online.features.more;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvonex.videoplayer.ad.R;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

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
        // music videos get the music page's poster and cover cards; any other flow, its own cards
        boolean music = !flow.getResourceList().isEmpty();
        for (OnlineResource item : flow.getResourceList()) {
            music &= ResourceTypeChecks.isMusicVideo(item.getType());
        }
        Fragment page = music ? MusicFlowFragment.newInstance(flow, (OnlineResource) getIntent().getSerializableExtra("tab"), false, false)
                : FlowFragment.newInstance(flow);
        getSupportFragmentManager().beginTransaction().replace(R.id.flow_container, page).commit();
    }

    public static void start(Context context, ResourceFlow flow, OnlineResource tabResource, boolean playable,
            boolean compact, FromStack fromStack, boolean searchFlow, SearchQuery searchQuery) {
        context.startActivity(detailsIntent(context, OnlineFlowEntranceActivity.class, flow, tabResource, null, 0, fromStack)
                .putExtra("playable", playable).putExtra("compact", compact)
                .putExtra("searchFlow", searchFlow).putExtra("searchQuery", searchQuery));
    }
}
