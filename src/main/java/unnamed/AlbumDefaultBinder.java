/*
 * Binds Album items into RecyclerView cards. createViewHolder inflates the layout from getLayoutId
 * and caches the child views in AlbumViewHolder, and onBindViewHolder casts the item and hands it
 * to bindAlbum. bindAlbum reports the bind to the click listener, loads the poster through the
 * overridable size and image-option hooks, fills the title, artist and optional info text, and
 * attaches an AlbumClickListener. Subclasses change the look by overriding getLayoutId,
 * getWidthDimenId, getHeightDimenId and getDisplayOptions. The compact flag only recolours the two
 * text views.
 */
package unnamed;

import android.support.v4.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;

public class AlbumDefaultBinder extends BaseItemBinder {
    /**
     * Receives bindData on every bind and onClick from AlbumClickListener. When it is null, both
     * are skipped and no row click listener is attached.
     */
    OnlineResource.ClickListener listener;
    private boolean compact;

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return this.createAlbumViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        this.bindAlbum((AlbumViewHolder)viewHolder, (Album)object);
    }

    public AlbumDefaultBinder(OnlineResource.ClickListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * The byte argument only selects this constructor and its value is never read. This
     * constructor turns on compact mode.
     */
    public AlbumDefaultBinder(OnlineResource.ClickListener clickListener, byte by) {
        this.listener = clickListener;
        this.compact = true;
    }

    public final AlbumViewHolder createAlbumViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(this.getLayoutId(), viewGroup, false);
        return new AlbumViewHolder(view);
    }

    public int getLayoutId() {
        return R.layout.item_album_default;
    }

    public final void bindAlbum(AlbumViewHolder albumViewHolder, Album album) {
        // bindData is reported before the null check, so it also runs for a null album.
        if (this.listener != null) {
            this.listener.bindData(album, albumViewHolder.getAdapterPosition());
        }
        // Captured once, so the click listener reports the position as it was at this bind.
        int n = albumViewHolder.getAdapterPosition();
        if (album != null) {
            // The size and option hooks are called through the holder's binder, so a subclass
            // override takes effect here.
            PosterLoader.loadPosters(albumViewHolder.context, albumViewHolder.poster, album.posterList(), albumViewHolder.binder.getWidthDimenId(), albumViewHolder.binder.getHeightDimenId(), albumViewHolder.binder.getDisplayOptions());
            albumViewHolder.titleView.setText(album.getName());
            // An album without an artist gets an empty subtitle, so a recycled holder does not
            // keep the previous album's artist.
            albumViewHolder.artistView.setText(album.getArtist() != null ? album.getArtist().getName() : "");
            if (albumViewHolder.binder.compact) {
                albumViewHolder.titleView.setTextColor(ContextCompat.getColor(albumViewHolder.context, R.color.compact_text_color));
                albumViewHolder.artistView.setTextColor(ContextCompat.getColor(albumViewHolder.context, R.color.compact_text_color));
            }
            // The inflated layout may lack card_info, in which case findViewById left infoView
            // null.
            if (albumViewHolder.infoView != null) {
                albumViewHolder.infoView.setText(album.getLanguageGenreYear());
            }
            if (albumViewHolder.binder.listener != null) {
                albumViewHolder.itemView.setOnClickListener(new AlbumClickListener(albumViewHolder, album, n));
            }
        }
    }

    public int getWidthDimenId() {
        return R.dimen.album_poster_width;
    }

    public int getHeightDimenId() {
        return R.dimen.album_poster_height;
    }

    public DisplayImageOptions getDisplayOptions() {
        return ImageOptions.blurredImageOptions();
    }

    public final class AlbumViewHolder
    extends RecyclerView.ViewHolder {
        // owning binder, read by the click listener
        final AlbumDefaultBinder binder = AlbumDefaultBinder.this;
        ImageView poster;
        TextView titleView;
        TextView artistView;
        TextView infoView;
        private CardView cardView;
        Context context;

        public AlbumViewHolder(View view) {
            super(view);
            this.cardView = view.findViewById(R.id.card_view);
            // Stops CardView from adding padding to keep the content off its rounded corners.
            this.cardView.setPreventCornerOverlap(false);
            this.poster = view.findViewById(R.id.card_poster);
            this.titleView = view.findViewById(R.id.card_title);
            this.artistView = view.findViewById(R.id.card_subtitle);
            this.infoView = view.findViewById(R.id.card_info);
            this.context = view.getContext();
        }
    }

}
