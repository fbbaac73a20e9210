/*
 * Binds Feed items into list cards with a poster, a duration label, a title and a secondary line
 * naming the TV show or publisher. onBindViewHolder reports the bind, fills the views and hides
 * the secondary line when it ends up empty. It routes the row click through an
 * ActionUtils.BaseAction whose onClicked calls the binder listener with the bound feed and
 * position.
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
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

public class FeedTvShowBinder extends BaseItemBinder {
    /**
     * When null, both the bindData report and the click callback are skipped.
     */
    OnlineResource.ClickListener listener;

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new TvShowViewHolder(layoutInflater.inflate(R.layout.type_list_card_layout, viewGroup, false));
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        TvShowViewHolder tvShowViewHolder = (TvShowViewHolder)viewHolder;
        Feed feed = (Feed)object;
        // Reported before the null check, so it also runs for a null feed.
        if (this.listener != null) {
            this.listener.bindData(feed, tvShowViewHolder.getAdapterPosition());
        }
        int n = tvShowViewHolder.getAdapterPosition();
        if (feed != null) {
            // The duration goes into the view found by the cover_title id, which is held in the
            // coverTag field.
            FeedTextUtils.bindFeedDuration(tvShowViewHolder.coverTag, feed);
            // The divider is hidden only for movie videos that are not TV episodes.
            if (!ResourceTypeChecks.isTvEpisode(feed.getType()) && ResourceTypeChecks.isMovieVideo(feed.getType())) {
                tvShowViewHolder.divider.setVisibility(View.GONE);
            } else {
                tvShowViewHolder.divider.setVisibility(View.VISIBLE);
            }
            PosterLoader.loadPosters(tvShowViewHolder.context, tvShowViewHolder.poster, feed.posterList(), 2131165891, 2131165890, ImageOptions.blurredImageOptions());
            TextView textView = tvShowViewHolder.titleView;
            TextView textView2 = tvShowViewHolder.tvShowView;
            textView.setText(feed.getTitle());
            TvShow tvShow = feed.getTvShow();
            // The show name takes priority over the publisher name. With neither, the text is
            // cleared.
            if (tvShow != null) {
                textView2.setText(tvShow.getName());
            } else if (feed.getPublisher() != null) {
                textView2.setText(feed.getPublisher().getName());
            } else {
                textView2.setText(null);
            }
            // 8 and 0 are View.GONE and View.VISIBLE. For example, a feed with no show and no
            // publisher clears the text and collapses the line.
            textView2.setVisibility(TextUtils.isEmpty(textView2.getText()) ? 8 : 0);
            tvShowViewHolder.itemView.setOnClickListener(new ActionUtils.BaseAction(){

                @Override
                public final void onClicked() {
                    // feed and n are fixed at bind time, while the binder listener is read again
                    // on each click.
                    if (tvShowViewHolder.binder.listener != null) {
                        tvShowViewHolder.binder.listener.onClick(feed, n);
                    }
                }
            });
        }
    }

    public FeedTvShowBinder(OnlineResource.ClickListener clickListener) {
        this.listener = clickListener;
    }

    final class TvShowViewHolder
    extends RecyclerView.ViewHolder {
        // owning binder, read by the click listener
        final FeedTvShowBinder binder = FeedTvShowBinder.this;
        Context context;
        ImageView poster;
        TextView coverTag;
        View divider;
        TextView titleView;
        TextView tvShowView;

        TvShowViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.poster = view.findViewById(R.id.card_poster);
            this.coverTag = view.findViewById(R.id.cover_title);
            this.divider = view.findViewById(R.id.cover_divider);
            this.titleView = view.findViewById(R.id.card_title);
            this.tvShowView = view.findViewById(R.id.card_subtitle);
        }
    }

}
