/*
 * Binds Feed items into fixed vertical poster cards: onCreateViewHolder inflates
 * card_feed_vertical_fixed into a PosterHolder, and onBindViewHolder loads a blurred poster at the
 * poster_card dimens and fills three text views through FeedTextUtils. A PosterClickListener is
 * attached on every bind with a non-null item, even when no ClickListener was given; the null
 * check happens only when a click arrives.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class PosterCard extends BaseItemBinder {
    OnlineResource.ClickListener clickListener;

    public PosterCard(OnlineResource.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new PosterHolder(inflater.inflate(R.layout.card_feed_vertical_fixed, parent, false));
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        PosterHolder holder1 = (PosterHolder) holder;
        Feed item = (Feed) o;

        // bindData is called before the null-item return, so the listener sees null items too.
        if (null != clickListener) clickListener.bindData(item, holder.getAdapterPosition());
        final int pos = holder.getAdapterPosition();
        if (null == item) return;
        PosterLoader.loadPosters(holder1.context, holder1.posterView,
                item.posterList(), R.dimen.poster_card_width,
                R.dimen.poster_card_height, ImageOptions.blurredImageOptions());
        // nameView (info_text) gets the duration text, infoView (title) the title and detailView
        // (subtitle) the subtitle.
        FeedTextUtils.bindFeedDuration(holder1.nameView, item);
        FeedTextUtils.bindFeedTitle(holder1.infoView, item);
        FeedTextUtils.bindFeedSubtitle(holder1.detailView, item, null);
        // The click reports pos as captured here, not the position at click time.
        holder1.itemView.setOnClickListener(new PosterClickListener(holder1, item, pos));
    }

    /**
     * Feed实体的UI承载者-海报
     *
     */
    public final class PosterHolder extends RecyclerView.ViewHolder {

        final PosterCard outer = PosterCard.this;
        Context context;
        ImageView posterView;
        TextView nameView;
        TextView infoView;
        TextView detailView;

        public PosterHolder(View view) {
            super(view);
            context = view.getContext();
            posterView = view.findViewById(R.id.thumbnail);
            nameView = view.findViewById(R.id.info_text);
            infoView = view.findViewById(R.id.title);
            detailView = view.findViewById(R.id.subtitle);
        }

    }
}
