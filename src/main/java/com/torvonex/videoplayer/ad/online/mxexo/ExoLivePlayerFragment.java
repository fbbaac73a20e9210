package com.torvonex.videoplayer.ad.online.mxexo;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;

import unnamed.LiveProgressControl;
import unnamed.PlaybackProgressController;

/**
 * The live page's player: plays the channel's stream, and its overlay shows the time into the
 * programme on air (LiveProgressControl).
 */
public class ExoLivePlayerFragment extends ExoPlayerFragmentBase {

    public static ExoLivePlayerFragment newInstance(TVChannel channel, FromStack fromStack) {
        return withArguments(new ExoLivePlayerFragment(), channel, fromStack);
    }

    @Override
    protected PlaybackProgressController newOverlay() {
        return new LiveProgressControl(getActivity(), this, this);
    }
}
