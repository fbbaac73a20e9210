/*
 * Binds TV seasons into the large landscape card layout: blurred poster, season name as title, the
 * parent show's name in the year slot, and a rounded channel icon. Each bind attaches three
 * listeners, all carrying the position taken at bind time. The whole row reports onClick, while
 * the icon and the year text both report onIconClicked. Section tagging needs a non-empty tag on
 * the adapter and a FlowSection, which the holder creates only if tag was non-empty when it was
 * built.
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
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;

public class TvSeasonAdapter extends BaseItemBinder {

    /**
     * Package-visible so the three click listener classes can reach it through the holder. Null is
     * allowed and makes every click a no-op.
     */
    OnlineResource.ClickListener listener;
    private String tag;

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutflater, ViewGroup viewgroup) {
        return new TvSeasonViewHolder(layoutflater.inflate(R.layout.list_item_native_card_big_onlinetv, viewgroup, false));
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder u, Object obj) {
        TvSeasonViewHolder tvseasonviewholder = (TvSeasonViewHolder) u;
        TvSeason tvseason = (TvSeason) obj;
        // Taken before the null check. A null season makes the method return without touching the
        // row's views or listeners.
        int i = tvseasonviewholder.getAdapterPosition();
        if (tvseason == null)
            return;
        // Both checks are needed, because tagger stays null whenever tag was empty at holder
        // construction.
        if (!TextUtils.isEmpty(tvseasonviewholder.adapter.tag) && tvseasonviewholder.tagger != null) {
            tvseasonviewholder.tagger.showItem(i, "TypeListBigCover");
        }
        // Poster size comes from the landscape dimension resource ids, not pixel values.
        PosterLoader.loadPosters(tvseasonviewholder.context, tvseasonviewholder.posterView, tvseason.getPosters(), R.dimen.cover_card_landscape_min_width, R.dimen.cover_card_landscape_min_height, ImageOptions.blurredImageOptions());
        // Seasons never show the badge.
        tvseasonviewholder.badgeView.setVisibility(View.GONE);
        FeedTextUtils.setTextOrHide(tvseasonviewholder.titleView, tvseason.getName());
        // A season with no parent show passes null here instead of calling getName on a missing
        // show.
        FeedTextUtils.setTextOrHide(tvseasonviewholder.yearView, tvseason.getTvShow() != null ? tvseason.getTvShow().getName() : null);
        PosterLoader.loadImageSized(tvseasonviewholder.context, tvseasonviewholder.iconView, tvseason.getIcon(), R.dimen.cover_card_landscape_icon_width, R.dimen.cover_card_landscape_icon_height, ImageOptions.roundedRectOptions());
        // All three listeners are recreated on every bind, so a recycled row never reports an
        // earlier season.
        tvseasonviewholder.itemView.setOnClickListener(new TvSeasonClickListener(tvseasonviewholder, tvseason, i));
        tvseasonviewholder.iconView.setOnClickListener(new TvSeasonIconClickListener(tvseasonviewholder, tvseason, i));
        tvseasonviewholder.yearView.setOnClickListener(new TvSeasonTitleClickListener(tvseasonviewholder, tvseason, i));

    }

    public TvSeasonAdapter(OnlineResource.ClickListener clicklistener) {
        this(clicklistener, (byte) 0);
    }

    private TvSeasonAdapter(OnlineResource.ClickListener clicklistener, byte byte0) {
        listener = clicklistener;
        // tag is left null, which turns off the tagging branch in both bind and the holder
        // constructor.
        tag = null;
    }

    final class TvSeasonViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, read by the click listeners
        final TvSeasonAdapter adapter = TvSeasonAdapter.this;
        /**
         * Fields are package-visible so bindViewHolder can read them directly from the holder.
         */
        Context context;
        ImageView iconView;
        ImageView posterView;
        TextView badgeView;
        private TextView subtitleView;
        TextView titleView;
        TextView yearView;
        FlowSection tagger;

        public TvSeasonViewHolder(View view) {
            super(view);
            posterView = view.findViewById(R.id.poster_view);
            badgeView = view.findViewById(R.id.badge_view);
            subtitleView = view.findViewById(R.id.description_view);
            titleView = view.findViewById(R.id.title_view);
            yearView = view.findViewById(R.id.year_view);
            iconView = view.findViewById(R.id.channel_logo);
            context = view.getContext();
            // The adapter's tag is read once, when the holder is created, and the FlowSection is
            // tied to this row's view.
            if (!TextUtils.isEmpty(tag)) {
                tagger = new FlowSection(tag, view);
            }
        }
    }
}
