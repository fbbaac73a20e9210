/*
 * Binds Feed items into cover cards that can show watch progress. The holder caches the child
 * views. onBindViewHolder reports the bind and sets the progress bar's visibility and value from
 * the public showProgress flag. It also recolours text in compact mode, fills the duration,
 * divider, poster, title and subtitle, and attaches a ProgressClickListener. showProgress is read
 * on every bind, so a change only affects rows bound afterwards.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class ProgressFeedBinder extends BaseItemBinder {
    /**
     * Public and mutable. It is read at bind time for both the bar's visibility and its value.
     */
    public boolean showProgress;
    OnlineResource.ClickListener listener;
    private boolean compact;

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.feed_progress_cover_card, viewGroup, false);
        return new ProgressViewHolder(view);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        ProgressViewHolder progressViewHolder = (ProgressViewHolder)viewHolder;
        Feed feed = (Feed)object;
        // Reported before the null check, so a null feed is reported too.
        if (this.listener != null) {
            this.listener.bindData(feed, progressViewHolder.getAdapterPosition());
        }
        int n = progressViewHolder.getAdapterPosition();
        if (feed != null) {
            // 8 and 0 are View.GONE and View.VISIBLE.
            progressViewHolder.progressBar.setVisibility(progressViewHolder.binder.showProgress ? 0 : 8);
            // A zero duration skips the division, and the bar is set to 0 instead.
            if (progressViewHolder.binder.showProgress && feed.getDuration() != 0) {
                // Percent watched, with watchAt taken as thousandths of the duration's unit. For
                // example, watchAt 30000 with duration 60 gives 3000000 / 60000 = 50.
                int n2 = (int)(feed.getWatchAt() * 100L / (feed.getDuration() * 1000));
                // Any row with a nonzero duration shows at least 1. For example, watchAt 0 still
                // gives 1.
                progressViewHolder.progressBar.setProgress(Math.max(n2, 1));
            } else {
                progressViewHolder.progressBar.setProgress(0);
            }
            // Compact mode only sets the compact colour, and non-compact rows keep the layout's
            // colour.
            if (progressViewHolder.binder.compact) {
                progressViewHolder.subtitleView.setTextColor(ContextCompat.getColor(progressViewHolder.context, R.color.compact_text_color));
                progressViewHolder.durationView.setTextColor(ContextCompat.getColor(progressViewHolder.context, R.color.compact_text_color));
            }
            FeedTextUtils.bindFeedDuration(progressViewHolder.titleView, feed);
            if (!ResourceTypeChecks.isTvEpisode(feed.getType()) && ResourceTypeChecks.isMovieVideo(feed.getType())) {
                progressViewHolder.divider.setVisibility(View.GONE);
            } else {
                progressViewHolder.divider.setVisibility(View.VISIBLE);
            }
            PosterLoader.loadPosters(progressViewHolder.context, progressViewHolder.poster, feed.posterList(), R.dimen.progress_cover_width, R.dimen.progress_cover_height, ImageOptions.blurredImageOptions());
            FeedTextUtils.setTextOrHide(progressViewHolder.subtitleView, feed.getTitle());
            FeedTextUtils.bindFeedSubtitle(progressViewHolder.durationView, feed, null);
            // Attached on every non-null bind, and the listener checks the binder listener at
            // click time.
            progressViewHolder.itemView.setOnClickListener(new ProgressClickListener(progressViewHolder, feed, n));
        }
    }

    public ProgressFeedBinder(OnlineResource.ClickListener clickListener) {
        this.listener = clickListener;
    }

    public ProgressFeedBinder(OnlineResource.ClickListener clickListener, byte by) {
        // The byte argument only selects this constructor and its value is not read.
        this.listener = clickListener;
        this.compact = true;
    }

    final class ProgressViewHolder
    extends RecyclerView.ViewHolder {
        // owning binder, read by the click listener
        final ProgressFeedBinder binder = ProgressFeedBinder.this;
        final ProgressBar progressBar;
        ImageView poster;
        View divider;
        TextView titleView;
        TextView subtitleView;
        TextView durationView;
        private CardView cardView;
        Context context;

        public ProgressViewHolder(View view) {
            super(view);
            this.divider = view.findViewById(R.id.cover_divider);
            this.poster = view.findViewById(R.id.cover_icon);
            this.titleView = view.findViewById(R.id.cover_title);
            this.subtitleView = view.findViewById(R.id.cover_subtitle);
            this.durationView = view.findViewById(R.id.cover_tag);
            this.progressBar = view.findViewById(R.id.cover_progress);
            this.cardView = view.findViewById(R.id.cover_card);
            // Stops CardView from adding padding to keep the content off its rounded corners.
            this.cardView.setPreventCornerOverlap(false);
            this.context = view.getContext();
        }
    }

}
