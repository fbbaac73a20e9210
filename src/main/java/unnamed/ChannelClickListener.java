/*
 * Handles a click on a channel card by passing its channel and bind-time position to the card's
 * listener.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;

final class ChannelClickListener implements View.OnClickListener {
    private final ChannelCard card;
    private final TVChannel channel;
    private final int position;

    @Override
    public final void onClick(View view) {
        // Reads the card's listener at click time, so a listener set or cleared after the bind
        // still applies.
        if (card.clickListener != null) {
            card.clickListener.onClick(channel, position);
        }
    }

    ChannelClickListener(ChannelCard card, TVChannel channel, int position) {
        this.card = card;
        this.channel = channel;
        this.position = position;
    }
}
