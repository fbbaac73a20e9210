/*
 * Binds Feed items into cover cards: onCreateViewHolder inflates the layout from getLayoutId into
 * a CardHolder, and onBindViewHolder hands the Feed and its adapter position to
 * CardHolder.bindFeed. Overriding getLayoutId, getPlaceholderRes and getErrorRes changes the
 * layout and the two dimens passed to the poster loader. showProgress, compactMode, categoryId and
 * clickListener are read during binding, so they affect every card bound after they are set. After
 * the text is bound, a CoverTitleRunnable is posted to the item view to hide the subtitle when the
 * title wraps.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class FeedCoverCard extends BaseItemBinder {
    OnlineResource.ClickListener clickListener;
    public boolean showProgress;
    protected String categoryId;
    private boolean compactMode;
    private boolean highlighted = false;

    public FeedCoverCard() {
    }

    public FeedCoverCard(OnlineResource.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // The byte argument only selects this overload, which always turns on the light text colors.
    public FeedCoverCard(OnlineResource.ClickListener clickListener, byte flag) {
        this.clickListener = clickListener;
        this.compactMode = true;
    }

    public final CardHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new CardHolder(view);
    }

    /**
     * The CardHolder constructor calls setPreventCornerOverlap on coverCardContainer, so any
     * layout returned here must contain that id and the others it looks up.
     */
    public int getLayoutId() {
        return R.layout.item_cover_card;
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public final void bindHolder(CardHolder holder, Feed item) {
        if (null != clickListener) clickListener.bindData(item, holder.getAdapterPosition());
        holder.bindFeed(item, holder.getAdapterPosition());
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder u, Object o) {
        bindHolder((CardHolder) u, (Feed) o);
    }

    /** The poster's width (a dimen, as the subclasses give it). */
    public int getPlaceholderRes() {
        return R.dimen.cover_poster_width;
    }

    /** The poster's height (a dimen). */
    public int getErrorRes() {
        return R.dimen.cover_poster_height;
    }

    /**
     * Feed实体的UI承载者-卡片(封面)
     *
     */
    public final class CardHolder extends RecyclerView.ViewHolder {

        final FeedCoverCard outer = FeedCoverCard.this;
        private final ProgressBar progressBar;
        TextView titleView;
        TextView subtitleView;
        private Context context;
        private FlowSection tagHelper;
        private ImageView posterView;
        private CardView cardView;

        public CardHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.coverCardContainer);
            cardView.setPreventCornerOverlap(false);
            posterView = view.findViewById(R.id.coverCardPoster);
            titleView = view.findViewById(R.id.title);
            subtitleView = view.findViewById(R.id.subtitle);
            progressBar = view.findViewById(R.id.progress_bar);
            context = view.getContext();
            // categoryId is read once here; a holder built while it was empty has no tagHelper,
            // and bindFeed then skips the tag.
            if (!TextUtils.isEmpty(categoryId)) {
                tagHelper = new FlowSection(categoryId, view);
            }
        }

        final void bindFeed(Feed item, int pos) {
            if (null == item) return;
            if (!TextUtils.isEmpty(categoryId) && null != tagHelper) {
                // "more" selects the left-cover tag style; any other non-empty category uses the
                // card style.
                if (categoryId.equals("more")) {
                    tagHelper.showItem(pos, "TypeListCoverLeft");
                } else {
                    tagHelper.showItem(pos, "TypeListCard");
                }
            }
            int visibility = showProgress ? View.VISIBLE : View.GONE;
            progressBar.setVisibility(visibility);
            if (showProgress && item.getDuration() != 0) {
                // Example: watchAt 30000 and duration 60 give 3000000 / 60000 = 50; the integer
                // division truncates.
                int progress = (int) ((item.getWatchAt() * 100L) / (item.getDuration() * 1000));
                // Raises the value to at least 1, so an item with a non-zero duration never shows
                // an empty bar; watchAt 0 gives 0, shown as 1.
                progressBar.setProgress(Math.max(progress, 1));
            } else {
                // Also resets the bar when progress is off or the duration is 0, so a recycled
                // holder does not keep an earlier item's value.
                progressBar.setProgress(0);
            }
            PosterLoader.loadPosters(context, posterView, item.posterList(), getPlaceholderRes(), getErrorRes(), ImageOptions.blurredImageOptions());

            if (compactMode) {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.md_white));
                subtitleView.setTextColor(ContextCompat.getColor(context, R.color.md_white));
            }
            FeedTextUtils.bindFeedTitle(titleView, item);
            FeedTextUtils.bindFeedSubtitle(subtitleView, item, null);
            // Posted rather than run now because getLineCount is only meaningful once the title
            // has been laid out.
            itemView.post(new CoverTitleRunnable(this));
            if (null != clickListener) {
                itemView.setOnClickListener(new FeedCoverClickListener(this, item, pos));
            }
        }
    }


}
