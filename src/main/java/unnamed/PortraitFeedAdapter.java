/*
 * Binds Feed items to a portrait card. onCreateViewHolder inflates item_local_recommend_portrait
 * and the holder finds its views once. onBindViewHolder loads the poster, sets the formatted view
 * count, the duration badge and the title, and sets a click listener holding the feed and its
 * position. That listener reads clickListener from this adapter when a click happens. The display
 * options built in the constructor serve every poster this adapter loads.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class PortraitFeedAdapter extends BaseItemBinder {

    /**
     * Shared by all binds of this adapter, so it is built once in the constructor.
     */
    private final DisplayImageOptions imageOptions;
    /**
     * Reached by PortraitFeedClickListener through the holder; a null value makes clicks do
     * nothing.
     */
    OnlineResource.ClickListener clickListener;

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
                                                               ViewGroup parent) {
        return new PortraitFeedViewHolder(inflater.inflate(R.layout.item_local_recommend_portrait,
                                                           parent,
                                                           false));
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        final PortraitFeedViewHolder viewHolder = (PortraitFeedViewHolder) holder;
        Feed feed = (Feed) item;
        // Captured at bind time; a click reports this number even if the item has moved since.
        final int position = viewHolder.getAdapterPosition();
        // A null item leaves the holder's views unchanged from any earlier bind.
        if (feed == null) {
            return;

        }

        PosterLoader.loadPosters(viewHolder.context,
                                      viewHolder.poster,
                                      feed.posterList(),
                                      R.dimen.poster_card_width,
                                      R.dimen.poster_card_height,
                                      this.imageOptions);
        String viewCount = NumberFormatter.formatCount(viewHolder.context,
                                                       feed.getViewCount());
        viewHolder.viewCountView.setText(viewCount);
        FeedTextUtils.bindFeedDuration(viewHolder.badgeView, feed);
        viewHolder.titleView.setText(feed.getTitle());
        
        // A fresh listener per bind, so it holds this item and position.
        viewHolder.itemView.setOnClickListener(new PortraitFeedClickListener(viewHolder, feed, position));
    }

    public PortraitFeedAdapter(OnlineResource.ClickListener clickListener) {
        // Memory and disk caching on, with default_poster for the loading, failure and empty-URI
        // states.
        ImageOptionsHolder.ImageOptionsBuilder builder = new ImageOptionsHolder.ImageOptionsBuilder();
        builder.cacheInMemory = true;
        builder.cacheOnDisk = true;
        builder.failureRes = R.drawable.default_poster;
        builder.loadingRes = R.drawable.default_poster;
        builder.emptyRes = R.drawable.default_poster;
        // Further settings go on the builder this call returns; RGB_565 uses two bytes per pixel
        // and drops alpha.
        ImageOptionsHolder.ImageOptionsBuilder configured = builder.bitmapConfig(Bitmap.Config.RGB_565);
        configured.fadeIn = true;
        this.imageOptions = configured.build().options;
        this.clickListener = clickListener;
    }

    /**
     * Inner class, so each holder keeps a link to its creating adapter.
     */
    final class PortraitFeedViewHolder extends RecyclerView.ViewHolder {
        PortraitFeedAdapter adapter;
        Context context;
        ImageView poster;
        TextView viewCountView;
        TextView badgeView;
        TextView titleView;

        public PortraitFeedViewHolder(View itemView) {
            super(itemView);
            // PortraitFeedClickListener uses this to find clickListener.
            this.adapter = PortraitFeedAdapter.this;
            this.poster = itemView.findViewById(R.id.poster);
            this.viewCountView = itemView.findViewById(R.id.view_number);
            this.badgeView = itemView.findViewById(R.id.duration);
            this.titleView = itemView.findViewById(R.id.title);
            // Needed on each bind for poster loading and count formatting.
            this.context = itemView.getContext();
        }
    }
}
