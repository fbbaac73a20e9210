/*
 * Runnable that, when run, hands a captured TV channel and its position to the channel-select
 * listener of the fragment held by a ChannelBinder; all three values are fixed at construction.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.live.LiveDetailFragment;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;

public final class ChannelSelectTask implements Runnable {
    private final LiveDetailFragment.ChannelBinder adapter;
    private final TVChannel channel;
    private final int position;

    @Override // java.lang.Runnable
    public final void run() {
        // The listener is looked up on the fragment each time run() executes, not when the task is
        // built.
        LiveDetailFragment.getChannelSelectListener(this.adapter.fragment).onChannelSelected(this.channel, this.position);
    }

    public ChannelSelectTask(LiveDetailFragment.ChannelBinder channelBinder, TVChannel channel, int position) {
        this.adapter = channelBinder;
        this.channel = channel;
        this.position = position;
    }
}
