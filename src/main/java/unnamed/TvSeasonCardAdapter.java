/*
 * Binds TV seasons into grid cards showing a poster, the season name, the parent show's name and a
 * video count, and reports clicks to an OnlineResource.ClickListener. Subclasses choose the layout
 * through getLayoutId and the poster size through getPosterWidth and getPosterHeight, which the
 * holder calls on every bind. The listener constructor sets only the listener. The tag constructor
 * also sets a section tag, and the byte constructor also sets flag to recolour both texts. On each
 * bind the listener is notified first, then the holder fills the views.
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
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;

public class TvSeasonCardAdapter extends BaseItemBinder {

    /**
     * Package-visible so TvSeasonCardClickListener can read it at click time. It may be null.
     */
    OnlineResource.ClickListener listener;
    /**
     * Protected so subclasses can see it. When it is non-empty, each holder built afterwards gets
     * a FlowSection, and binds report to it.
     */
    protected String tag;
    /**
     * When true, bind sets the name and subtitle to language_header_text_color. Only the byte
     * constructor sets it.
     */
    private boolean flag;

    public TvSeasonCardAdapter(OnlineResource.ClickListener clickListener) {
        super();
        this.listener = clickListener;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder u, Object o) {
        TvSeasonCardViewHolder h = (TvSeasonCardViewHolder) u;
        TvSeason s = (TvSeason) o;
        if (listener != null) {
            // This runs even for a null season. The holder's bindData then changes nothing.
            listener.bindData(s, h.getAdapterPosition());;
        }
        // The position is passed in explicitly, so the tagging and the click listener share one
        // bind-time value.
        h.bindData(s, h.getAdapterPosition());
    }

    public TvSeasonCardAdapter(OnlineResource.ClickListener clickListener, String s) {
        super();
        this.listener = clickListener;
        this.tag = s;
    }

    public TvSeasonCardAdapter(OnlineResource.ClickListener clickListener, byte byte0) {
        super();
        this.listener = clickListener;
        this.flag = true;
    }

    /**
     * Non-final so subclasses can inflate a fixed layout in place of getLayoutId.
     */
    protected TvSeasonCardViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(getLayoutId(), parent, false);
        return new TvSeasonCardViewHolder(itemView);
    }

    public int getLayoutId() {
        return R.layout.item_card_cover_grid_large;
    }

    /**
     * These return dimension resource ids rather than pixel sizes, and PosterLoader receives the
     * ids.
     */
    public int getPosterWidth() {
        return R.dimen.feed_card_min_width;
    }

    public int getPosterHeight() {
        return R.dimen.feed_card_min_height;
    }

     final class TvSeasonCardViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, read by the click listeners
        final TvSeasonCardAdapter adapter = TvSeasonCardAdapter.this;
        private CardView cardView;
        private ImageView posterView;
        private TextView nameView;
        private TextView subtitleView;
        private TextView videoCountView;
        private Context context;
        private FlowSection tagger;

        public TvSeasonCardViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_layout);
            // With overlap prevention off, CardView adds no inner padding to keep content away
            // from its rounded corners.
            cardView.setPreventCornerOverlap(false);
            posterView = itemView.findViewById(R.id.cover_image);
            nameView = itemView.findViewById(R.id.name_view);
            subtitleView = itemView.findViewById(R.id.subtitle_view);
            // findViewById returns null when the layout has no video_view, and bind checks for
            // that before setting the count.
            videoCountView = itemView.findViewById(R.id.video_view);
            context = itemView.getContext();
            if (!TextUtils.isEmpty(tag)) {
                tagger = new FlowSection(tag, itemView);
            }
        }

        public final void bindData(TvSeason tvSeason, int position) {
            if (tvSeason != null) {
                if (!TextUtils.isEmpty(tag) && tagger != null) {
                    // Example: tag "more" reports each item as TypeListCoverLeft, and any other
                    // non-empty tag reports TypeListCard.
                    if (tag.equals("more")) {
                        tagger.showItem(position, "TypeListCoverLeft");
                    } else {
                        tagger.showItem(position, "TypeListCard");
                    }
                }
                // The colour is only ever set to this value here, never reset. It is applied on
                // each bind while flag is true.
                if (flag) {
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.language_header_text_color));
                    subtitleView.setTextColor(ContextCompat.getColor(context, R.color.language_header_text_color));
                }
                // The getters are virtual, so a subclass such as the cover adapter changes the
                // requested poster size without touching bind.
                PosterLoader.loadPosters(context, posterView, tvSeason.getPosters(),
                        getPosterWidth(), getPosterHeight(),
                        ImageOptions.blurredImageOptions());
                FeedTextUtils.setTextOrHide(nameView, tvSeason.getName());
                // A season with no parent show passes null instead of calling getName on a missing
                // show.
                FeedTextUtils.setTextOrHide(subtitleView, tvSeason.getTvShow() != null ? tvSeason.getTvShow().getName() : null);
                if (videoCountView != null) {
                    // The season's video count is inserted as the argument of the video_count
                    // format string.
                    videoCountView.setText(context.getResources().getString(R.string.video_count, tvSeason.getVideoCount()));
                }
                // The listener is attached even when the adapter's listener is null. The click
                // then does nothing.
                itemView.setOnClickListener(new TvSeasonCardClickListener(this, tvSeason, position));
            }

        }
    }
}
