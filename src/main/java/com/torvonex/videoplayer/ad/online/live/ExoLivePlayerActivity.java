/*
 * Hosts a live channel in two fragments, a guide in R.id.live_detail and a player in
 * R.id.live_player, both built from the channel in the launch intent. A channel picked in the
 * guide comes back through onChannelSelected, which swaps in a new player for it and then tells
 * the guide to switch. The FromStack handed to each player is the fromStack field inherited from
 * the base activity.
 */
package com.torvonex.videoplayer.ad.online.live;

import android.content.Context;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;
import com.torvonex.videoplayer.ad.online.mxexo.ExoLivePlayerFragment;

/**
 * The live TV page of a channel: its stream playing, and its guide.
 */
public class ExoLivePlayerActivity extends OnlineBaseActivity implements LiveDetailFragment.ChannelSelectListener {
    private LiveDetailFragment detailFragment;

    public static void start(Context context, OnlineResource tabResource, OnlineResource cardResource,
            TVChannel channel, int position, FromStack fromStack) {
        context.startActivity(detailsIntent(context, ExoLivePlayerActivity.class, channel, tabResource, cardResource, position, fromStack));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_player_activity);
        // After a recreation the fragment manager has already restored both fragments, so they are
        // added only when the guide is missing; adding them again would stack duplicates.
        detailFragment = (LiveDetailFragment) getSupportFragmentManager().findFragmentById(R.id.live_detail);
        if (detailFragment == null) {
            TVChannel channel = (TVChannel) getIntent().getSerializableExtra("resource");
            detailFragment = LiveDetailFragment.newInstance(channel, (OnlineResource) getIntent().getSerializableExtra("card"));
            getSupportFragmentManager().beginTransaction().add(R.id.live_detail, detailFragment)
                    .add(R.id.live_player, ExoLivePlayerFragment.newInstance(channel, fromStack)).commit();
        }
    }

    public LiveDetailFragment getDetailFragment() {
        return detailFragment;
    }

    /** The programme on air, once the channel's schedule is in. */
    public TVProgram getCurrentProgram() {
        // Null until the guide has marked a programme on air, and null again whenever none is on
        // air.
        return detailFragment.currentProgram;
    }

    @Override
    public void onChannelSelected(TVChannel channel, int position) {
        // A new player fragment replaces the old one rather than being retargeted; the guide
        // switches after the swap is queued.
        getSupportFragmentManager().beginTransaction().replace(R.id.live_player, ExoLivePlayerFragment.newInstance(channel, fromStack)).commit();
        detailFragment.selectChannel(channel, position);
    }
}
