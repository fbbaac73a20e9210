/*
 * Binds Feed items into grid cover cells through the BaseItemBinder hooks: onCreateViewHolder
 * inflates card_grid_cover into a CoverHolder, and onBindViewHolder casts the item to Feed and
 * passes it to bindHolder. Binding loads a blurred poster at the cover dimens and fills the text
 * views through FeedTextUtils. When a ClickListener is present, binding also attaches a
 * CoverClickListener. The category from the two-argument constructor is read as each holder is
 * built to decide whether it gets a FlowSection, and binding shows the tag only when both the
 * category and the helper exist.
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

public class CoverCard extends BaseItemBinder {
    OnlineResource.ClickListener clickListener;
    private String category;

    public CoverCard(OnlineResource.ClickListener clickListener, String category) {
        this.clickListener = clickListener;
        this.category = category;
    }

    public CoverCard(OnlineResource.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final CoverCard.CoverHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CoverCard.CoverHolder(inflater.inflate(R.layout.card_grid_cover, parent, false));
    }

    public final void bindHolder(CoverCard.CoverHolder holder, Feed item) {
        // bindData runs before the null check, so the listener hears about every bind, including
        // one with a null item.
        if (null != clickListener) clickListener.bindData(item, holder.getAdapterPosition());
        // pos is read once and reused for the tag and the click listener, so a click reports the
        // position from the last bind even if the item has since moved.
        final int pos = holder.getAdapterPosition();
        if (null == item) return;
        if (!TextUtils.isEmpty(category) && null != holder.tagHelper) {
            holder.tagHelper.showItem(pos, "TypeListCoverLeft");
        }
        PosterLoader.loadPosters(holder.context, holder.posterView, item.posterList(),
                R.dimen.cover_poster_width, R.dimen.cover_poster_height, ImageOptions.blurredImageOptions());
        FeedTextUtils.bindFeedTitle(holder.titleView, item);
        FeedTextUtils.setTextOrHide(holder.ratingView, FeedTextUtils.getFirstArtistName(item));
        FeedTextUtils.bindFeedInfo(holder.durationView, item);
        FeedTextUtils.bindFeedDuration(holder.infoView, item);
        if (null != clickListener) {
            holder.itemView.setOnClickListener(new CoverClickListener(holder, item, pos));
        }
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder u, Object o) {
        bindHolder((CoverHolder) u, (Feed) o);
    }


    /**
     * Feed实体的UI承载者-封面
     *
     */
    public final class CoverHolder extends RecyclerView.ViewHolder {
        final CoverCard outer = CoverCard.this;
        private CardView cardView;
        Context context;
        ImageView posterView;
        FlowSection tagHelper;
        TextView titleView;
        TextView ratingView;
        TextView infoView;
        TextView durationView;

        public CoverHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.gridCoverContainer);
            // Turning corner-overlap prevention off stops CardView from padding the content away
            // from its rounded corners on pre-Lollipop devices, so the poster fills the card.
            cardView.setPreventCornerOverlap(false);
            this.posterView = view.findViewById(R.id.gridCoverPoster);
            titleView = view.findViewById(R.id.gridCoverTitle);
            ratingView = view.findViewById(R.id.rating);
            durationView = view.findViewById(R.id.duration);
            infoView = view.findViewById(R.id.info_text);
            context = view.getContext();

            if (!TextUtils.isEmpty(category)) {
                tagHelper = new FlowSection(category, view);
            }
        }
    }


}
