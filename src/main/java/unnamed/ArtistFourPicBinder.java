/*
 * Binds MusicArtist items into rows inflated from the four-picture artist layout. createViewHolder
 * makes an ArtistHolder, and bindViewHolder fills in its name and square cover, then attaches an
 * ArtistClickListener that reads this binder's clickListener back through the holder when tapped.
 * The listener also gets each bound item through bindData, and that call happens before the null
 * check on the artist.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;

public class ArtistFourPicBinder extends ItemBinder {
    /**
     * Package-visible so ArtistClickListener can read it at click time; when it is null, both
     * bindData reporting and click forwarding are skipped.
     */
    OnlineResource.ClickListener clickListener;
    private boolean fullWidth;

    public ArtistFourPicBinder(OnlineResource.ClickListener clickListener) {
        this.clickListener = clickListener;
        this.fullWidth = false;
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater,
                                                             ViewGroup parent) {
        return new ArtistHolder(inflater.inflate(R.layout.item_artist_four_pic,
                parent, false));
    }

    public final class ArtistHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView nameView;

        public ArtistHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            nameView = itemView.findViewById(R.id.name);
            OrientationUtils.getScreenSize((Activity) itemView.getContext());
            cover.getLayoutParams();

            // The outer binder's flag is read only while the holder is constructed, so it affects
            // only holders created after it is set; the constructor sets it to false.
            if (fullWidth) {
                ViewGroup.LayoutParams itemLayoutParams = itemView.getLayoutParams();
                itemLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(itemLayoutParams);
            }
        }

        // lets a click listener read the binder's current listener
        ArtistFourPicBinder getBinder() {
            return ArtistFourPicBinder.this;
        }
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder vh, Object item) {
        ArtistHolder holder = (ArtistHolder) vh;
        final MusicArtist artist = (MusicArtist) item;
        if (clickListener != null) {
            clickListener.bindData(artist, holder.getAdapterPosition());
        }
        // The position is captured once here and stored in the click listener, so a tap after the
        // row moves still reports this bind-time position.
        final int position = holder.getAdapterPosition();
        // A null artist leaves the text, image and click listener from any earlier binding of the
        // recycled row in place.
        if (artist != null) {
            holder.nameView.setText(artist.getName());
            PosterLoader.loadImageSized(holder.cover.getContext(), holder.cover,
                    artist.getIcon(), R.dimen.item_artist_pic_size, R.dimen.item_artist_pic_size,
                    ImageOptions.placeholderImageOptions());
            holder.itemView.setOnClickListener(new ArtistClickListener(holder, artist, position));
        }
    }

}
