/*
 * Binds TV shows into the large landscape card layout: blurred poster, show name as title, the
 * language, genre and year line in the year slot, and a rounded channel icon. Each bind attaches
 * three listeners carrying the position taken at bind time. The row reports onClick, while the
 * icon and the year text both report onIconClicked. Section tagging needs a non-empty tag and a
 * FlowSection, and the holder creates that only if tag was non-empty when it was built.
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

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

public class TvShowAdapter extends BaseItemBinder {

    /**
     * Package-visible so the show click listeners can reach it through the holder. Null makes
     * every click a no-op.
     */
    OnlineResource.ClickListener listener;
    private String tag;

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutflater, ViewGroup viewgroup) {
        return new TvShowViewHolder(layoutflater.inflate(R.layout.list_item_native_card_big_onlinetv, viewgroup, false));
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder u, Object obj) {
        TvShowViewHolder tvshowviewholder = (TvShowViewHolder) u;
        TvShow tvshow = ((TvShow) obj);
        // Taken before the null check. A null show returns without changing the row's views or
        // listeners.
        int i = tvshowviewholder.getAdapterPosition();
        if (tvshow == null)
            return;
        // Both checks are needed, because tagger stays null whenever tag was empty at holder
        // construction.
        if (!TextUtils.isEmpty(tvshowviewholder.adapter.tag) && tvshowviewholder.tagger != null) {
            tvshowviewholder.tagger.showItem(i, "TypeListBigCover");
        }
        // The poster uses the same landscape dimension resource ids as the season card.
        PosterLoader.loadPosters(tvshowviewholder.context, tvshowviewholder.posterView, tvshow.posterList(), R.dimen.cover_card_landscape_min_width, R.dimen.cover_card_landscape_min_height, ImageOptions.blurredImageOptions());
        // Shows never display the badge.
        tvshowviewholder.badgeView.setVisibility(View.GONE);
        FeedTextUtils.setTextOrHide(tvshowviewholder.titleView, tvshow.getName());
        // The subtitle slot shows the combined language, genre and year string, not the show's
        // parent as in the season card.
        FeedTextUtils.setTextOrHide(tvshowviewholder.yearView, tvshow.getLanguageGenreYear());
        PosterLoader.loadImageSized(tvshowviewholder.context, tvshowviewholder.iconView, tvshow.getIcon(),
                R.dimen.cover_card_landscape_icon_width, R.dimen.cover_card_landscape_icon_height,
                ImageOptions.roundedRectOptions());
        // All three listeners are replaced on every bind, so a recycled row reports its current
        // show.
        tvshowviewholder.itemView.setOnClickListener(new TvShowClickListener(tvshowviewholder, tvshow, i));
        tvshowviewholder.iconView.setOnClickListener(new TvShowIconClickListener(tvshowviewholder, tvshow, i));
        tvshowviewholder.yearView.setOnClickListener(new TvShowTitleClickListener(tvshowviewholder, tvshow, i));
    }

    public TvShowAdapter(OnlineResource.ClickListener clicklistener) {
        this(clicklistener, (byte) 0);
    }

    private TvShowAdapter(OnlineResource.ClickListener clicklistener, byte byte0) {
        listener = clicklistener;
        // tag is left null, which turns off the tagging branch in bind and in new holders.
        tag = null;
    }

    final class TvShowViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, read by the click listeners
        final TvShowAdapter adapter = TvShowAdapter.this;
        /**
         * Fields are package-visible so bindViewHolder reads them straight from the holder.
         */
        Context context;
        ImageView iconView;
        ImageView posterView;
        TextView badgeView;
        private TextView subtitleView;
        TextView titleView;
        TextView yearView;
        FlowSection tagger;

        public TvShowViewHolder(View view) {
            super(view);
            posterView = view.findViewById(R.id.poster_view);
            badgeView = view.findViewById(R.id.badge_view);
            subtitleView = view.findViewById(R.id.description_view);
            titleView = view.findViewById(R.id.title_view);
            yearView = view.findViewById(R.id.year_view);
            iconView = view.findViewById(R.id.channel_logo);
            context = view.getContext();
            // The adapter's tag is read once, at holder creation, and the FlowSection is tied to
            // this row's view.
            if (!TextUtils.isEmpty(tag)) {
                tagger = new FlowSection(tag, view);
            }
        }
    }
}
