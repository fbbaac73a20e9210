package com.torvonex.videoplayer.ad.online.live;

import android.content.Context;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;

/**
 * The live TV page of a channel.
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
        detailFragment = (LiveDetailFragment) getSupportFragmentManager().findFragmentById(R.id.live_detail);
        if (detailFragment == null) {
            detailFragment = LiveDetailFragment.newInstance((TVChannel) getIntent().getSerializableExtra("resource"),
                    (OnlineResource) getIntent().getSerializableExtra("card"));
            getSupportFragmentManager().beginTransaction().add(R.id.live_detail, detailFragment).commit();
        }
    }

    public LiveDetailFragment getDetailFragment() {
        return detailFragment;
    }

    /** The programme on air, once the channel's schedule is in. */
    public TVProgram getCurrentProgram() {
        return detailFragment.currentProgram;
    }

    @Override
    public void onChannelSelected(TVChannel channel, int position) {
        detailFragment.selectChannel(channel, position);
    }
}
