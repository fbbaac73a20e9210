/*
 * Binds a Channel into a card showing its icon and name and forwards taps to a
 * ChannelClickListener. The icon options are built once in the constructor and shared by every
 * bind of this delegate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.next.Channel;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public final class ChannelAdapterDelegate extends ItemBinder {
    /**
     * delegate sub section views callbacks to parent
     */
    ChannelClickListener listener;
    final DisplayImageOptions iconOptions;

    public interface ChannelClickListener {
        void onChannelClick(Channel item, int position);

        void onItemClick(OnlineResource resource, int position);
    }

    public ChannelAdapterDelegate(ChannelClickListener listener) {
        DisplayOptions.Builder builder = new DisplayOptions.Builder();
        builder.placeholderResId = R.drawable.default_img_bg;
        builder.errorResId = R.drawable.default_img_bg;
        builder.loadingResId = R.drawable.default_img_bg;
        builder.useDiskCache = true;
        builder.useMemoryCache = true;
        builder.dontAnimate = true;
        // Placeholder, error and loading states all use the same default background, and RGB_565
        // halves the memory per pixel compared with four-byte bitmaps.
        iconOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
        this.listener = listener;
    }

    final class ChannelItemViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        CardView cardView;
        Context context;

        public ChannelItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            cardView = itemView.findViewById(R.id.card_view);
            icon = itemView.findViewById(R.id.iv_channel_icon);
            name = itemView.findViewById(R.id.text_name);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View v = inflater.inflate(R.layout.video_item_channel, parent, false);
        return new ChannelItemViewHolder(v);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        final ChannelItemViewHolder a = (ChannelItemViewHolder) holder;
        final Channel channel = (Channel) item;
        // The position is captured at bind time, so a later click reports where the item sat when
        // it was bound.
        final int index = a.getAdapterPosition();
        if (channel != null) {
            PosterLoader.loadPosters(a.context, a.icon, channel.getIcon(), R.dimen.channel_icon_width, R.dimen.channel_icon_height, iconOptions);
            a.name.setText(channel.getName());
            a.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChannelClick(channel, index);
                    }
                }
            });
            // Colors are set on every bind, so a recycled card always shows a white background
            // with black text.
            a.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
            a.name.setTextColor(Color.parseColor("#000000"));
        }
        // Runs on every bind, even when the channel is null, and passes the current adapter
        // position.
        if (listener != null) {
            listener.onItemClick(channel, a.getAdapterPosition());
        }

    }

}
