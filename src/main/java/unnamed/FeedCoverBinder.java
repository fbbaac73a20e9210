/*
 * Binds Feed items into cover cards. The holder caches the child views and builds a FlowSection
 * for the card when the binder has a non-empty cover tag. onBindViewHolder then fills the
 * duration, divider, poster, title, subtitle and avatar, and attaches three click listeners that
 * all route back through the binder's listener. Subclasses only swap the layout through
 * getLayoutId. The cover tag set at construction decides, for every holder, whether the
 * FlowSection exists.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;

import java.util.List;

public class FeedCoverBinder extends BaseItemBinder {
    /**
     * Read at click time by the three listener classes. bindData is only called while it is
     * non-null.
     */
    OnlineResource.ClickListener listener;
    private String coverTag;

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(this.getLayoutId(), viewGroup, false);
        return new FeedCoverViewHolder(view);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        FeedCoverViewHolder feedCoverViewHolder = (FeedCoverViewHolder)viewHolder;
        Feed feed = (Feed)object;
        // Reported before the null check, so it runs even for a null feed.
        if (this.listener != null) {
            this.listener.bindData(feed, feedCoverViewHolder.getAdapterPosition());
        }
        // Captured once, and every listener created below reports this bind-time position.
        int n = feedCoverViewHolder.getAdapterPosition();
        if (feed != null) {
            FeedTextUtils.bindFeedDuration(feedCoverViewHolder.titleView, feed);
            // The divider is hidden only for a movie video that is not a TV episode. For example,
            // a TV episode or a music video keeps it visible.
            if (!ResourceTypeChecks.isTvEpisode(feed.getType()) && ResourceTypeChecks.isMovieVideo(feed.getType())) {
                feedCoverViewHolder.divider.setVisibility(View.GONE);
            } else {
                feedCoverViewHolder.divider.setVisibility(View.VISIBLE);
            }
            // imageTag is created in the holder only when the cover tag is non-empty, so this
            // check skips holders that have none.
            if (!TextUtils.isEmpty(feedCoverViewHolder.binder.coverTag) && feedCoverViewHolder.imageTag != null) {
                feedCoverViewHolder.imageTag.showItem(n, "TypeListBigCover");
            }
            PosterLoader.loadPosters(feedCoverViewHolder.context, feedCoverViewHolder.icon, feed.posterList(), R.dimen.cover_poster_width, R.dimen.cover_poster_height, ImageOptions.blurredImageOptions());
            FeedTextUtils.bindFeedTitle(feedCoverViewHolder.subtitleView, feed);
            FeedTextUtils.bindFeedSubtitle(feedCoverViewHolder.tagView, feed, null);
            Context context = feedCoverViewHolder.context;
            ImageView imageView = feedCoverViewHolder.avatar;
            String string;
            // Music videos use the first artist's icon, or null when the artist list is null or
            // empty. Other types use the feed's own avatar.
            if (ResourceTypeChecks.isMusicVideo(feed.getType())) {
                List<MusicArtist> musicArtist = feed.getMusicArtist();
                string = musicArtist != null && !musicArtist.isEmpty() ? musicArtist.get(0).getIcon() : null;
            } else {
                string = feed.getAvatar();
            }
            PosterLoader.loadImageSized(context, imageView, string, R.dimen.cover_avatar_width, R.dimen.cover_avatar_height, ImageOptions.roundedRectOptions());
            // Listeners are attached even when the binder listener is null, because each one
            // checks for null at click time. The avatar and the tag text both end in
            // onIconClicked.
            feedCoverViewHolder.itemView.setOnClickListener(new FeedCoverItemClickListener(feedCoverViewHolder, feed, n));
            feedCoverViewHolder.avatar.setOnClickListener(new FeedCoverIconClickListener(feedCoverViewHolder, feed, n));
            feedCoverViewHolder.tagView.setOnClickListener(new FeedCoverAvatarClickListener(feedCoverViewHolder, feed, n));
        }
    }

    public FeedCoverBinder(OnlineResource.ClickListener clickListener) {
        this(clickListener, null);
    }

    public FeedCoverBinder(OnlineResource.ClickListener clickListener, String string) {
        this.listener = clickListener;
        this.coverTag = string;
    }

    public int getLayoutId() {
        return R.layout.feed_cover_card;
    }

    final class FeedCoverViewHolder
    extends RecyclerView.ViewHolder {
        // owning binder, read by the click listeners
        final FeedCoverBinder binder = FeedCoverBinder.this;
        ImageView icon;
        ImageView avatar;
        TextView titleView;
        TextView subtitleView;
        TextView tagView;
        View divider;
        private TextView durationView;
        Context context;
        FlowSection imageTag;

        public FeedCoverViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.cover_icon);
            this.titleView = view.findViewById(R.id.cover_title);
            this.divider = view.findViewById(R.id.cover_divider);
            this.durationView = view.findViewById(R.id.cover_duration);
            this.subtitleView = view.findViewById(R.id.cover_subtitle);
            this.tagView = view.findViewById(R.id.cover_tag);
            this.avatar = view.findViewById(R.id.cover_avatar);
            this.context = view.getContext();
            // The cover tag decides once, when the holder is created, whether this holder gets a
            // FlowSection.
            if (!TextUtils.isEmpty(FeedCoverBinder.this.coverTag)) {
                String string = FeedCoverBinder.this.coverTag;
                this.imageTag = new FlowSection(string, view);
            }
        }
    }

}
