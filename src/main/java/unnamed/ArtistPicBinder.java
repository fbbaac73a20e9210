/*
 * Binds MusicArtist items into small artist cards. It inflates the card layout, reports each item
 * to the listener through bindData, shows the artist name, loads the artist's poster list at a
 * square size and forwards taps to the listener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;

public class ArtistPicBinder extends ItemBinder {
    OnlineResource.ClickListener clickListener;

    public ArtistPicBinder(OnlineResource.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Caches the context and child views once for each inflated row, so binding does no view
     * lookups.
     */
    static final class ArtistCardHolder extends RecyclerView.ViewHolder {
        Context context;
        final ImageView cover;
        final TextView nameView;

        public ArtistCardHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            cover = itemView.findViewById(R.id.cover);
            nameView = itemView.findViewById(R.id.name);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater,
                                                             ViewGroup parent) {
        return new ArtistCardHolder(inflater.inflate(R.layout.item_artist_small, parent, false));
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder vh, final Object item) {
        final ArtistCardHolder holder = (ArtistCardHolder) vh;
        final MusicArtist artist = (MusicArtist) item;
        if (clickListener != null) {
            clickListener.bindData(artist, holder.getAdapterPosition());
        }

        int position = holder.getAdapterPosition();
        // A null artist skips the text and image, but the click listener below is still set when a
        // listener exists, and it passes the null artist on.
        if (artist != null) {
            holder.nameView.setText(artist.getName());
            PosterLoader.loadPosters(holder.context, holder.cover, artist.posterList(),
                    R.dimen.item_artist_pic_size, R.dimen.item_artist_pic_size,
                    ImageOptions.placeholderImageOptions());
        }

        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike ArtistFourPicBinder, the position is read when the row is tapped, so
                    // it follows the row if items move.
                    clickListener.onClick(artist, holder.getAdapterPosition());
                }
            });
        }
    }

}
