/*
 * Binds Feed items to a landscape card. onCreateViewHolder inflates the card and the holder looks
 * up its views once. onBindViewHolder fills the poster, the formatted view count, the duration
 * badge and the title, then attaches a click listener carrying the feed and its position. The
 * click listener reads clickListener from this adapter. Every poster bound by one adapter uses the
 * same display options built in the constructor.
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

public class LandscapeFeedAdapter extends BaseItemBinder {

    /**
     * Package-visible so LandscapeFeedClickListener can reach it through the holder; when null,
     * clicks do nothing.
     */
    OnlineResource.ClickListener clickListener;
    private final DisplayImageOptions imageOptions;

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
                                                               ViewGroup parent) {
        return new LandscapeFeedViewHolder(inflater.inflate(R.layout.item_local_recommend_landscape,
                                                            parent,
                                                            false));
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        final LandscapeFeedViewHolder viewHolder = (LandscapeFeedViewHolder) holder;
        Feed feed = (Feed) item;
        // Read at bind time; the click listener reports this value, not the position at the moment
        // of the click.
        final int position = viewHolder.getAdapterPosition();
        // A null item returns early and leaves the holder showing whatever an earlier bind put
        // there.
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

        // A new listener on each bind, so it holds this bind's feed and position.
        viewHolder.itemView.setOnClickListener(new LandscapeFeedClickListener(viewHolder, feed, position));
    }

    public LandscapeFeedAdapter(OnlineResource.ClickListener clickListener) {
        // Cached in memory and on disk, with default_poster shown while loading, on failure and
        // for an empty URI.
        ImageOptionsHolder.ImageOptionsBuilder builder = new ImageOptionsHolder.ImageOptionsBuilder();
        builder.cacheInMemory = true;
        builder.cacheOnDisk = true;
        builder.failureRes = R.drawable.default_poster;
        builder.loadingRes = R.drawable.default_poster;
        builder.emptyRes = R.drawable.default_poster;
        // bitmapConfig returns the builder that the remaining settings go on; RGB_565 stores two
        // bytes per pixel and no alpha.
        ImageOptionsHolder.ImageOptionsBuilder configured = builder.bitmapConfig(Bitmap.Config.RGB_565);
        configured.fadeIn = true;
        // Built once per adapter and reused for every poster it loads.
        this.imageOptions = configured.build().options;
        this.clickListener = clickListener;
    }

    /**
     * Inner class, so each holder can capture the adapter that created it.
     */
    final class LandscapeFeedViewHolder extends RecyclerView.ViewHolder {
        LandscapeFeedAdapter adapter;
        Context context;
        ImageView poster;
        TextView viewCountView;
        TextView badgeView;
        TextView titleView;

        public LandscapeFeedViewHolder(View itemView) {
            super(itemView);
            // The click listener reaches clickListener through this reference.
            this.adapter = LandscapeFeedAdapter.this;
            this.poster = itemView.findViewById(R.id.poster);
            this.viewCountView = itemView.findViewById(R.id.view_number);
            this.badgeView = itemView.findViewById(R.id.duration);
            this.titleView = itemView.findViewById(R.id.title);
            // Kept for poster loading and count formatting on each bind.
            this.context = itemView.getContext();
        }
    }
}
