/*
 * Binds an Album into a list header row. createViewHolder inflates the header layout once and
 * caches its text views and expandable description in AlbumViewHolder. bindViewHolder then writes
 * the album's name, artist, language/genre/year line, labeled languages, genres and year, and
 * description into those cached views.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.view.ExpandView;

public final class AlbumHeaderBinder extends BaseItemBinder {

    /**
     * Caches the looked-up views so each bind only sets text, and keeps the item view's context
     * for reading label strings from resources.
     */
    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        final Context context;
        TextView title;
        TextView artist;
        TextView genreYear;
        ExpandView description;
        private LinearLayout expandContainer;
        TextView languages;
        TextView genres;
        TextView year;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.title = itemView.findViewById(R.id.album_title);
            this.artist = itemView.findViewById(R.id.album_artist);
            this.genreYear = itemView.findViewById(R.id.album_genre_year);
            this.description = itemView.findViewById(R.id.expand_view);
            // The expand container is inflated without a parent and added to the description view
            // in the constructor, which runs once per holder, so rebinding a reused holder does
            // not add it again.
            this.expandContainer = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.detail_expand_container, null);
            this.description.addView(this.expandContainer);
            this.languages = itemView.findViewById(R.id.tv_languages);
            this.genres = itemView.findViewById(R.id.tv_genres);
            this.year = itemView.findViewById(R.id.tv_year);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new AlbumViewHolder(inflater.inflate(R.layout.album_detail_header, parent, false));
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        Album album = (Album) item;
        // With a null album nothing is set, so a reused holder keeps the text from its previous
        // bind.
        if (album != null) {
            ExpandView.bindText(albumViewHolder.title, album.getName());
            // An album without an artist binds an empty string instead of dereferencing a null
            // artist.
            ExpandView.bindText(albumViewHolder.artist, album.getArtist() != null ? album.getArtist().getName() : "");
            ExpandView.bindText(albumViewHolder.genreYear, album.getLanguageGenreYear());
            // Language names are joined with ", " and shown after a localized label, so ["Hindi",
            // "Tamil"] becomes "Hindi, Tamil"; the genres and year lines below follow the same
            // labeled pattern.
            ExpandView.bindLabeledText(albumViewHolder.languages, albumViewHolder.context.getResources().getString(R.string.detail_languages_label), CollectionUtils.join(album.getLanguagesName(), ", "));
            ExpandView.bindLabeledText(albumViewHolder.genres, albumViewHolder.context.getResources().getString(R.string.detail_genres_label), CollectionUtils.join(album.getGenresName(), ", "));
            ExpandView.bindLabeledText(albumViewHolder.year, albumViewHolder.context.getResources().getString(R.string.detail_year_label), album.getPublishYear());
            ExpandView.bindDescription(albumViewHolder.description, album.getDescription());
            albumViewHolder.description.setTrackResource(album);
        }
    }
}
