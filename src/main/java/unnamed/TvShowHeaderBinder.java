package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;
import com.torvonex.videoplayer.ad.view.ExpandView;

/**
 * Binds a tv show header: title, season and episode counts, language-genre-year line, and
 * expandable details including actors and directors.
 */
public final class TvShowHeaderBinder extends BaseItemBinder {

    public final class TvShowViewHolder extends RecyclerView.ViewHolder {
        final Context context;
        TextView title;
        TextView seasonEpisode;
        TextView genreYear;
        ExpandView description;
        private LinearLayout expandContainer;
        TextView languages;
        TextView genres;
        TextView year;
        TextView actors;
        TextView directors;

        public TvShowViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.title = itemView.findViewById(R.id.tv_show_title);
            this.seasonEpisode = itemView.findViewById(R.id.tv_show_season_episode);
            this.genreYear = itemView.findViewById(R.id.tv_show_genre_year);
            this.description = itemView.findViewById(R.id.expand_view);
            // The detail container is inflated without a parent and added into the description's
            // ExpandView.
            this.expandContainer = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.tv_show_detail_expand, null);
            this.description.addView(this.expandContainer);
            // The detail views are looked up on the container itself, so they are found no matter
            // where the container is attached.
            this.languages = this.expandContainer.findViewById(R.id.tv_languages);
            this.genres = this.expandContainer.findViewById(R.id.tv_genres);
            this.year = this.expandContainer.findViewById(R.id.tv_year);
            this.actors = this.expandContainer.findViewById(R.id.tv_actor_names);
            this.directors = this.expandContainer.findViewById(R.id.tv_director_names);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TvShowViewHolder(inflater.inflate(R.layout.tv_show_detail_header, parent, false));
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        TvShowViewHolder tvShowViewHolder = (TvShowViewHolder) holder;
        TvShow tvShow = (TvShow) item;
        // A null show binds nothing, so any text from an earlier bind stays in place.
        if (tvShow != null) {
            ExpandView.bindText(tvShowViewHolder.title, tvShow.getName());
            // Each count is both the plural selector and the format argument. For example, 2
            // seasons and 10 episodes give the two-season form, then ", ", then the ten-episode
            // form.
            String quantityString = tvShowViewHolder.context.getResources().getQuantityString(R.plurals.season_count, tvShow.getSeasonNum(), new Object[]{Integer.valueOf(tvShow.getSeasonNum())});
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(quantityString);
            stringBuilder.append(", ");
            stringBuilder.append(tvShowViewHolder.context.getResources().getQuantityString(R.plurals.episode_count, tvShow.getEpisodeNum(), new Object[]{Integer.valueOf(tvShow.getEpisodeNum())}));
            ExpandView.bindText(tvShowViewHolder.seasonEpisode, stringBuilder.toString());
            ExpandView.bindText(tvShowViewHolder.genreYear, tvShow.getLanguageGenreYear());
            // Each labelled line pairs a resource label with its value. List values are joined
            // with ", ".
            ExpandView.bindLabeledText(tvShowViewHolder.languages, tvShowViewHolder.context.getResources().getString(R.string.detail_languages_label), CollectionUtils.join(tvShow.getLanguagesName(), ", "));
            ExpandView.bindLabeledText(tvShowViewHolder.genres, tvShowViewHolder.context.getResources().getString(R.string.detail_genres_label), CollectionUtils.join(tvShow.getGenresName(), ", "));
            ExpandView.bindLabeledText(tvShowViewHolder.year, tvShowViewHolder.context.getResources().getString(R.string.detail_year_label), tvShow.getPublishYear());
            ExpandView.bindLabeledText(tvShowViewHolder.actors, tvShowViewHolder.context.getResources().getString(R.string.detail_actors_label), CollectionUtils.join(tvShow.getActors(), ", "));
            ExpandView.bindLabeledText(tvShowViewHolder.directors, tvShowViewHolder.context.getResources().getString(R.string.detail_directors_label), CollectionUtils.join(tvShow.getDirectorName(), ", "));
            // The description is bound after the labelled lines inside its expandable container
            // are filled.
            ExpandView.bindDescription(tvShowViewHolder.description, tvShow.getDescription());
            tvShowViewHolder.description.setTrackResource(tvShow);
        }
    }
}
