/*
 * Binds TV shows into grid cards showing a poster, the name, and a language, genre and year line,
 * and reports clicks to an OnlineResource.ClickListener. Subclasses choose the layout with
 * getLayoutId and the poster size with getPosterWidth and getPosterHeight, which the holder calls
 * on each bind. createItemHolder and bindData are final, so those getters are the only variation
 * points. On each bind the listener is notified first, then the holder fills the views. A click
 * listener is attached only when the adapter has a listener at bind time.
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
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

public class TvShowCardBinder extends BaseItemBinder {

    /**
     * Package-visible so TvShowCardClickListener can read it. The no-argument constructor leaves
     * it null.
     */
    OnlineResource.ClickListener listener;
    /**
     * When non-empty, each holder built afterwards gets a FlowSection, and binds report to it.
     */
    protected String tag;
    /**
     * When true, bind recolours title and subtitle with language_header_text_color. Only the byte
     * constructor sets it.
     */
    private boolean flag;

    @Override
    protected final TvShowCardViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder u, Object o) {
        // The casts assume this binder was registered only for TvShow items with holders it
        // created itself.
        bindData((TvShowCardViewHolder) u, (TvShow) o);
    }

    public TvShowCardBinder() {
        super();
    }

    public TvShowCardBinder(OnlineResource.ClickListener clickListener) {
        super();
        this.listener = clickListener;
    }

    public TvShowCardBinder(OnlineResource.ClickListener clickListener, String s) {
        super();
        this.listener = clickListener;
        this.tag = s;
    }

    public TvShowCardBinder(OnlineResource.ClickListener clickListener, byte byte0) {
        super();
        this.listener = clickListener;
        this.flag = true;
    }

    public final TvShowCardViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(getLayoutId(), parent, false);
        return new TvShowCardViewHolder(itemView);
    }

    public int getLayoutId() {
        return R.layout.item_tv_show_cover_grid_large;
    }

    public final void bindData(TvShowCardViewHolder h, TvShow s) {
        if (listener != null) {
            // This runs even for a null show. The holder's bindData then does nothing.
            listener.bindData(s, h.getAdapterPosition());;
        }
        h.bindData(s, h.getAdapterPosition());
    }

    /**
     * These return dimension resource ids, which PosterLoader receives as they are.
     */
    public int getPosterHeight() {
        return R.dimen.feed_card_min_height;
    }

    public int getPosterWidth() {
        return R.dimen.feed_card_min_width;
    }

    public final class TvShowCardViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, read by the click listeners
        final TvShowCardBinder adapter = TvShowCardBinder.this;
        private CardView cardView;
        private ImageView posterView;
        private TextView titleView;
        private TextView subtitleView;
        private Context context;
        private FlowSection tagger;

        public TvShowCardViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_layout);
            // With overlap prevention off, CardView adds no padding to keep content away from its
            // rounded corners.
            cardView.setPreventCornerOverlap(false);
            posterView = view.findViewById(R.id.cover_image);
            titleView = view.findViewById(R.id.name_view);
            subtitleView = view.findViewById(R.id.subtitle_view);
            context = view.getContext();
            if (!TextUtils.isEmpty(tag)) {
                tagger = new FlowSection(tag, view);
            }
        }

        final void bindData(TvShow tvShow, int position) {
            if (tvShow != null) {
                if (!TextUtils.isEmpty(tag) && tagger != null) {
                    // Example: tag "more" reports each item as TypeListCoverLeft, and any other
                    // non-empty tag reports TypeListCard.
                    if (tag.equals("more")) {
                        tagger.showItem(position, "TypeListCoverLeft");
                    } else {
                        tagger.showItem(position, "TypeListCard");
                    }
                }
                // The colour is applied on each bind while flag is true and never reset.
                if (flag) {
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.language_header_text_color));
                    subtitleView.setTextColor(ContextCompat.getColor(context, R.color.language_header_text_color));
                }
                FeedTextUtils.setTextOrHide(titleView, tvShow.getName());
                FeedTextUtils.setTextOrHide(subtitleView, tvShow.getLanguageGenreYear());
                // Calling the getters here lets a subclass such as TvShowCoverAdapter request
                // grid-sized posters without changing bind.
                PosterLoader.loadPosters(context, posterView, tvShow.posterList(), getPosterWidth(), getPosterHeight(), ImageOptions.blurredImageOptions());
                // With no listener at bind time, no click listener is set. A recycled row then
                // keeps whatever click listener it had from an earlier bind.
                if (listener != null) {
                    itemView.setOnClickListener(new TvShowCardClickListener(this, tvShow, position));
                }
            }
        }
    }
}
