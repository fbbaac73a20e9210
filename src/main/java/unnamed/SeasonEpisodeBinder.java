/*
 * Binds Feed items into cards inflated from item_local_show for a RecyclerView list.
 * onCreateViewHolder inflates the card, and FeedViewHolder looks up its views once.
 * onBindViewHolder fills in the status, poster, title and subtitle, then attaches a
 * SeasonEpisodeClickListener that carries the feed and position to feedClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

public final class SeasonEpisodeBinder extends BaseItemBinder {
    /**
     * Read at click time; clicks do nothing while it is null.
     */
    public Feed.OnFeedClickedListener feedClickListener;

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_local_show, viewGroup, false);
        return new FeedViewHolder(view);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        FeedViewHolder holder = (FeedViewHolder) viewHolder;
        Feed feed = (Feed) object;
        // Read at bind time and handed to the click listener; getAdapterPosition can return
        // RecyclerView.NO_POSITION (-1).
        int position = holder.getAdapterPosition();

        if(feed == null) {
            return;
        }

        // Both branches set visibility, clickability and enabled state, because a recycled holder
        // keeps the previous item's values. The feed that is playing shows its status text and
        // cannot be clicked.
        if (feed.isPlaying()) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(R.string.feed_download_playing);
            holder.itemView.setClickable(false);
            holder.itemView.setEnabled(false);
        } else {
            holder.statusView.setVisibility(View.GONE);
            holder.itemView.setClickable(true);
            holder.itemView.setEnabled(true);
        }

        // Posters are loaded at topic_cover_width by topic_cover_height with the blurred image
        // options.
        PosterLoader.loadPosters(holder.context, holder.posterView,
                feed.posterList(),
                R.dimen.topic_cover_width, R.dimen.topic_cover_height,
                ImageOptions.blurredImageOptions());

        FeedTextUtils.setTextOrHide(holder.titleView, feed.getTitle());
        FeedTextUtils.bindFeedSubtitle(holder.infoView, feed, null);

        holder.itemView.setOnClickListener(
                new SeasonEpisodeClickListener(holder, feed, position));
    }


    final class FeedViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reference to the outer binder, which SeasonEpisodeClickListener uses to reach
         * feedClickListener.
         */
        final SeasonEpisodeBinder adapter = SeasonEpisodeBinder.this;
        private CardView cardView;
        final ImageView posterView;
        final TextView statusView;
        final Context context;
        final TextView infoView;
        final TextView titleView;

        public FeedViewHolder(View itemView) {
            super(itemView);

            this.posterView = itemView.findViewById(R.id.iv_poster);
            this.statusView = itemView.findViewById(R.id.tv_status);
            this.infoView = itemView.findViewById(R.id.tv_info);
            this.titleView = itemView.findViewById(R.id.tv_title);

            this.cardView = itemView.findViewById(R.id.cv_feed);
            // Stops CardView from adding inner padding to keep content clear of its rounded
            // corners.
            cardView.setPreventCornerOverlap(false);
            this.context = itemView.getContext();

        }
    }
}
