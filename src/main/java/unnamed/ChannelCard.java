/*
 * Renders one TV channel as a card with its name and a square poster, and reports each bind and
 * click to a public click listener that the owner assigns. Subclasses change only the inflated
 * layout, by overriding getLayoutId, which onCreateViewHolder reads.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;

public class ChannelCard extends BaseItemBinder {

    /**
     * Assigned by the owner after construction; while null, binds and clicks are not reported.
     */
    public OnlineResource.ClickListener clickListener;
    /**
     * When true, each new holder's item view is widened to match its parent.
     */
    private boolean fullWidth = false;

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        View itemView = inflater.inflate(getLayoutId(), parent, false);
        return new ChannelViewHolder(itemView);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                          Object object) {
        ChannelViewHolder vh = (ChannelViewHolder) holder;
        final TVChannel channel = (TVChannel) object;
        if (clickListener != null) {
            // bindData is reported before the null check, so the listener can receive a null
            // channel.
            clickListener.bindData(channel, vh.getAdapterPosition());
        }
        // Captured once per bind and handed to the click listener, so it reflects the position at
        // bind time.
        final int position = (vh.getAdapterPosition());

        if (channel == null) {
            return;
        }

        vh.nameView.setText(channel.getName());
        // The same dimension is passed for width and height, which gives a square poster.
        PosterLoader.loadPosters(
                vh.itemView.getContext(),
                vh.posterView,
                channel.getPoster(),
                R.dimen.channel_card_poster_size,
                R.dimen.channel_card_poster_size,
                ImageOptions.placeholderImageOptions());

        // A new listener replaces the one from the holder's previous bind.
        vh.itemView.setOnClickListener(new ChannelClickListener(this, channel, position));
    }

    public int getLayoutId() {
        return R.layout.channel_card;
    }

    public final class ChannelViewHolder extends RecyclerView.ViewHolder {
        final ImageView posterView;
        final TextView nameView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.channel_card_poster);
            nameView = itemView.findViewById(R.id.card_title);
            if (fullWidth) {
                android.view.ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(params);
            }
        }
    }
}
