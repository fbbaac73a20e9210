/*
 * Shows TV channels as a row of poster images, where each item holds two image views: a plain
 * rounded poster for unselected channels and a larger bordered poster for the selected one.
 * onBindViewHolder compares each channel's id with selectedChannel to decide which view is visible
 * and which image options load into it. setSelectedChannel records the new choice and asks the
 * rows at the old and new positions to rebind, so the border moves. A click on either image goes
 * to the shared click listener with the channel and the position it was bound at.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torvonex.videoplayer.ad.App;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;

import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports 0 items instead of failing.
     */
    public List<TVChannel> channels;
    OnlineResource.ClickListener clickListener;
    TVChannel selectedChannel;
    /**
     * -1 means no row is selected yet, so setSelectedChannel has no previous row to refresh.
     */
    private int selectedPosition = -1;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.live_channel_item, parent, false);
        return new ChannelImageViewHolder(view);
    }

    public ChannelAdapter(List<TVChannel> channels, OnlineResource.ClickListener clickListener) {
        this.channels = channels;
        this.clickListener = clickListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChannelImageViewHolder vh = (ChannelImageViewHolder) holder;
        final TVChannel channel = channels.get(position);
        // Selection is matched by id, not by object identity, so a different object with the same
        // id still shows as selected; with no selection, every row takes the plain branch.
        if (selectedChannel == null || !selectedChannel.getId().equals(channel.getId())) {
            // Both branches set both visibilities because holders are recycled, and a view may
            // still show the other row's state.
            vh.activeImage.setVisibility(View.GONE);
            vh.inactiveImage.setVisibility(View.VISIBLE);
            PosterLoader.loadPosters(
                    vh.inactiveImage.getContext(),
                    vh.inactiveImage,
                    channel.getPoster(),
                    R.dimen.live_channel_width,
                    R.dimen.live_channel_height,
                    ImageOptions.roundedRectOptions());
        } else {
            vh.activeImage.setVisibility(View.VISIBLE);
            vh.inactiveImage.setVisibility(View.GONE);
            // Options for the selected channel are built once and shared.
            if (ImageOptions.borderedPosterOptions == null) {
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                builder.showImageOnLoading(R.drawable.live_channel_placeholder);
                builder.showImageForEmptyUri(R.drawable.live_channel_placeholder);
                builder.showImageOnFail(R.drawable.live_channel_placeholder);
                builder.cacheInMemory(true);
                builder.cacheOnDisk(true);
                builder.considerExifParams(true);
                ImageOptions.borderedPosterOptions = builder.bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new BorderTransformation(Color.parseColor("#f2405d"),
                                App.applicationContext.getResources().getDimensionPixelSize(R.dimen.live_channel_border_width)))
                        .build();
            }
            PosterLoader.loadPosters(
                    vh.activeImage.getContext(),
                    vh.activeImage,
                    channel.getPoster(),
                    R.dimen.live_channel_selected_width,
                    R.dimen.live_channel_selected_height,
                    ImageOptions.borderedPosterOptions);
        }
        // The position is captured at bind time, so it can be stale if items move before this row
        // is bound again.
        vh.activeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(channel, position);
                }
            }
        });
        vh.inactiveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(channel, position);
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    /**
     * The old row is notified first so it rebinds without the border, then the new row rebinds
     * with it; e.g. moving from 1 to 3 calls notifyItemChanged(1) and then notifyItemChanged(3),
     * and choosing the same position again notifies it twice.
     */
    public final void setSelectedChannel(TVChannel channel, int position) {
        this.selectedChannel = channel;

        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }

        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    public final class ChannelImageViewHolder extends RecyclerView.ViewHolder {
        ImageView activeImage;
        ImageView inactiveImage;

        public ChannelImageViewHolder(View itemView) {
            super(itemView);
            activeImage = itemView.findViewById(R.id.channel_poster_selected);
            inactiveImage = itemView.findViewById(R.id.channel_poster);
        }
    }
}
