/*
 * Binds Feed items into cards inflated from card_player_feed. onBindViewHolder fills a SlideHolder
 * with an optional watch-progress bar, a blurred poster at the feed_card_min dimens, duration,
 * title and subtitle, then attaches a SlideClickListener. The public selectedPosition marks one
 * card: when it equals the bound position, the badge shows and the overlay and info text are
 * hidden, otherwise the reverse. showProgress and selectedPosition are read only during binding,
 * so after changing them the affected items must be rebound before the cards reflect it.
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

public class SlideFeedCard extends BaseItemBinder {
    public boolean showProgress;
    /**
     * -1 is the initial value; a card is marked selected only when its adapter position at bind
     * time equals this.
     */
    public int selectedPosition = -1;
    OnlineResource.ClickListener clickListener;
    private boolean highlightText;

    public SlideFeedCard(OnlineResource.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // The byte argument only selects this overload, which always turns on the light text colors.
    public SlideFeedCard(OnlineResource.ClickListener clickListener, byte flag) {
        this.clickListener = clickListener;
        this.highlightText = true;
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.card_player_feed, parent, false);
        return new SlideHolder(view);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        SlideHolder h = (SlideHolder) holder;
        Feed item = (Feed) o;

        // Runs before the null-item return, so bindData also fires for null items.
        if (null != clickListener) clickListener.bindData(item, holder.getAdapterPosition());
        final int pos = holder.getAdapterPosition();
        if (null == item) return;
        int visibility = showProgress ? View.VISIBLE : View.GONE;
        h.progressBar.setVisibility(visibility);
        if (showProgress && item.getDuration() != 0) {
            // Example: watchAt 45000 and duration 90 give 4500000 / 90000 = 50; Math.max then
            // lifts 0 to 1, so any item with a duration shows at least 1.
            int progress = (int) ((item.getWatchAt() * 100L) / (item.getDuration() * 1000));
            h.progressBar.setProgress(Math.max(progress, 1));
        } else {
            h.progressBar.setProgress(0);
        }
        PosterLoader.loadPosters(h.context, h.posterView, item.posterList(),
                R.dimen.feed_card_min_width, R.dimen.feed_card_min_height, ImageOptions.blurredImageOptions());

        FeedTextUtils.bindFeedDuration(h.infoView, item);
        h.titleView.setText(item.getTitle());
        if (highlightText) {
            h.titleView.setTextColor(ContextCompat.getColor(h.context, R.color.md_white));
            h.subtitleView.setTextColor(ContextCompat.getColor(h.context, R.color.md_white));
        }
        // The "slide" argument is passed through to bindFeedSubtitle, where the other cards pass
        // null.
        FeedTextUtils.bindFeedSubtitle(h.subtitleView, item, "slide");

        h.itemView.setOnClickListener(new SlideClickListener(h, item, pos));

        // The selected card uses INVISIBLE so the overlay and info keep their layout space while
        // the badge appears; other cards use GONE for the badge, removing it from layout.
        if (selectedPosition == pos) {
            h.badgeView.setVisibility(View.VISIBLE);
            h.overlayView.setVisibility(View.INVISIBLE);
            h.infoView.setVisibility(View.INVISIBLE);
        } else {
            h.badgeView.setVisibility(View.GONE);
            h.overlayView.setVisibility(View.VISIBLE);
            h.infoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Feed实体的UI承载者-滑动列表
     *
     */
    final class SlideHolder extends RecyclerView.ViewHolder {

        final SlideFeedCard outer = SlideFeedCard.this;
        private CardView cardView;
        Context context;
        ProgressBar progressBar;
        ImageView posterView;
        TextView infoView;
        TextView titleView;
        TextView subtitleView;
        TextView badgeView;
        View overlayView;

        public SlideHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.coverCardContainer);
            cardView.setPreventCornerOverlap(false);
            posterView = view.findViewById(R.id.coverCardPoster);
            infoView = view.findViewById(R.id.info_text);
            titleView = view.findViewById(R.id.title);
            subtitleView = view.findViewById(R.id.subtitle);
            progressBar = view.findViewById(R.id.progress_bar);
            badgeView = view.findViewById(R.id.badge);
            overlayView = view.findViewById(R.id.overlay);
            context = view.getContext();
        }
    }
}
