/*
 * Card view for a movie feed. The base card's hooks inflate a main layout and an extra layout, and
 * bindFeed fills the title, a combined language/genre/year subtitle and labeled rows for
 * languages, genres, publish year, actors and directors. List-valued fields are joined with a
 * comma and a space before display, so two genres show as one string such as "Drama, Comedy".
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.view.ExpandView;

public final class MovieDetailViewHolder extends BaseCardView implements FeedDetailCardView {

    private IndexListener listener;

    private TextView titleView;
    private TextView subtitleView;
    private TextView languagesView;
    private TextView genresView;
    private TextView yearView;
    private TextView actorsView;
    private TextView directorsView;

    /**
     * Text views are looked up on the passed view after the base constructor runs, so they must
     * already exist in that hierarchy.
     */
    public MovieDetailViewHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.tv_movie_title);
        subtitleView = view.findViewById(R.id.tv_movie_sub_title);
        languagesView = view.findViewById(R.id.tv_languages);
        genresView = view.findViewById(R.id.tv_genres);
        yearView = view.findViewById(R.id.tv_year);

        actorsView = view.findViewById(R.id.tv_actor_names);
        directorsView = view.findViewById(R.id.tv_director_names);
    }

    @Override
    protected View createMainView() {
        // Inflated with a null root, so no layout params are generated here for the layout's root
        // element.
        return LayoutInflater.from(context).inflate(R.layout.card_movie_detail_view, null);
    }

    @Override
    protected View createExtraView() {
        return LayoutInflater.from(context).inflate(R.layout.card_movie_detail_extra_view, null);
    }

    @Override
    protected void bindFeed(Feed feed) {
        ExpandView.bindText(titleView, feed.getTitle());
        ExpandView.bindText(
                subtitleView,
                feed.getLanguageGenreYear()
        );
        // Each labeled row takes its label from string resources and its value from the joined
        // list; languages A and B become "A, B".
        ExpandView.bindLabeledText(
                languagesView,
                context.getResources().getString(R.string.detail_label_languages),
                CollectionUtils.join(feed.getLanguagesName(), ", ")
        );
        ExpandView.bindLabeledText(
                genresView,
                context.getResources().getString(R.string.detail_label_genres),
                CollectionUtils.join(feed.getGenresName(), ", ")
        );
        // The publish year is passed as the feed returns it, without joining.
        ExpandView.bindLabeledText(
                yearView,
                context.getResources().getString(R.string.detail_label_publish_year),
                feed.getPublishYear()
        );
        ExpandView.bindLabeledText(
                actorsView,
                context.getResources().getString(R.string.detail_label_actors),
                CollectionUtils.join(feed.getActorName(), ", ")
        );
        ExpandView.bindLabeledText(
                directorsView,
                context.getResources().getString(R.string.detail_label_directors),
                CollectionUtils.join(feed.getDirectorName(), ", ")
        );
    }

    @Override
    public void setListener(IndexListener listener) {
        this.listener = listener;
    }

}
