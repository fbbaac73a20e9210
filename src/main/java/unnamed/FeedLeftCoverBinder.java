/*
 * Binds Feed items into a card with the cover on the left. createViewHolder inflates a fixed
 * layout, and the holder caches its views and builds a FlowSection when the binder has a non-empty
 * cover tag. onBindViewHolder delegates to bindFeed, which reports the bind and fills the tag
 * section, duration, divider, poster and three text lines. It then attaches a
 * FeedLeftCoverClickListener when a listener is present. Unlike FeedCoverBinder, this binder has
 * no overridable layout.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class FeedLeftCoverBinder extends BaseItemBinder {
    /**
     * When null, both the bindData report and the row click listener are skipped.
     */
    OnlineResource.ClickListener listener;
    private String coverTag;

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return this.createLeftCoverViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        this.bindFeed((FeedLeftCoverViewHolder)viewHolder, (Feed)object);
    }

    public FeedLeftCoverBinder(OnlineResource.ClickListener clickListener, String string) {
        this.listener = clickListener;
        this.coverTag = string;
    }

    public FeedLeftCoverBinder(OnlineResource.ClickListener clickListener) {
        // Without a cover tag, no holder of this binder gets a FlowSection.
        this(clickListener, null);
    }

    public final FeedLeftCoverViewHolder createLeftCoverViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.feed_left_cover_card, viewGroup, false);
        return new FeedLeftCoverViewHolder(view);
    }

    public final void bindFeed(FeedLeftCoverViewHolder feedLeftCoverViewHolder, Feed feed) {
        // Reported before the null check, so a null feed is reported too.
        if (this.listener != null) {
            this.listener.bindData(feed, feedLeftCoverViewHolder.getAdapterPosition());
        }
        // Captured once, so the row click reports the position as it was at this bind.
        int n = feedLeftCoverViewHolder.getAdapterPosition();
        if (feed != null) {
            if (!TextUtils.isEmpty(feedLeftCoverViewHolder.binder.coverTag) && feedLeftCoverViewHolder.imageTag != null) {
                feedLeftCoverViewHolder.imageTag.showItem(n, "TypeListCoverLeft");
            }
            FeedTextUtils.bindFeedDuration(feedLeftCoverViewHolder.titleView, feed);
            // Hidden only for movie videos that are not TV episodes. Every other type shows the
            // divider.
            if (!ResourceTypeChecks.isTvEpisode(feed.getType()) && ResourceTypeChecks.isMovieVideo(feed.getType())) {
                feedLeftCoverViewHolder.divider.setVisibility(View.GONE);
            } else {
                feedLeftCoverViewHolder.divider.setVisibility(View.VISIBLE);
            }
            PosterLoader.loadPosters(feedLeftCoverViewHolder.context, feedLeftCoverViewHolder.poster, feed.posterList(), R.dimen.left_cover_height, R.dimen.left_cover_width, ImageOptions.blurredImageOptions());
            // Following the view ids assigned in the holder, the subtitle view gets the title, the
            // cover_tag view gets the subtitle, and the cover_info view gets the info text.
            FeedTextUtils.bindFeedTitle(feedLeftCoverViewHolder.subtitleView, feed);
            FeedTextUtils.bindFeedSubtitle(feedLeftCoverViewHolder.durationView, feed, null);
            FeedTextUtils.bindFeedInfo(feedLeftCoverViewHolder.tagView, feed);
            // No click listener is attached when the binder has no listener.
            if (feedLeftCoverViewHolder.binder.listener != null) {
                feedLeftCoverViewHolder.itemView.setOnClickListener(new FeedLeftCoverClickListener(feedLeftCoverViewHolder, feed, n));
            }
        }
    }

    public final class FeedLeftCoverViewHolder
    extends RecyclerView.ViewHolder {
        // owning binder, read by the click listener
        final FeedLeftCoverBinder binder = FeedLeftCoverBinder.this;
        private CardView cardView;
        final ImageView poster;
        final TextView titleView;
        final TextView subtitleView;
        final TextView durationView;
        final TextView tagView;
        final View divider;
        final Context context;
        FlowSection imageTag;

        public FeedLeftCoverViewHolder(View view) {
            super(view);
            this.cardView = view.findViewById(R.id.cover_card);
            // Stops CardView from adding padding to keep the content off its rounded corners.
            this.cardView.setPreventCornerOverlap(false);
            this.poster = view.findViewById(R.id.cover_icon);
            this.titleView = view.findViewById(R.id.cover_title);
            this.divider = view.findViewById(R.id.cover_divider);
            this.subtitleView = view.findViewById(R.id.cover_subtitle);
            this.durationView = view.findViewById(R.id.cover_tag);
            this.tagView = view.findViewById(R.id.cover_info);
            this.context = view.getContext();
            // Decided once per holder from the binder's cover tag.
            if (!TextUtils.isEmpty(FeedLeftCoverBinder.this.coverTag)) {
                String string = FeedLeftCoverBinder.this.coverTag;
                this.imageTag = new FlowSection(string, view);
            }
        }
    }

}
