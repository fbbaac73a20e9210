/*
 * Feed detail card for a TV show. It adds the show title layout as its main view and a stats
 * layout inside the description. It then fills the show name, an episode and publish-time line, an
 * alias, and labeled language, genre, actor and director lists. The episode line's parts and
 * separator are toggled separately, and setListener only stores the listener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.view.EpisodeDateView;
import com.torvonex.videoplayer.ad.view.ExpandView;

public final class TvShowDetailCard extends BaseCardView
  implements FeedDetailCardView {

    private TextView title;
    private EpisodeDateView episodeDate;
    private TextView aliasText;
    private TextView languageText;
    private TextView genreText;
    private TextView actorText;
    private TextView directorText;
    private IndexListener listener;

    public TvShowDetailCard(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tap_tvshow_intro_title);
        episodeDate = itemView.findViewById(R.id.episode_date_view);
        aliasText = itemView.findViewById(R.id.textview_tvshow_alias);
        languageText = itemView.findViewById(R.id.textview_tvshow_lang);
        genreText = itemView.findViewById(R.id.textview_tvshow_genre);
        actorText = itemView.findViewById(R.id.textview_tvshow_actor);
        directorText = itemView.findViewById(R.id.textview_tvshow_director);
    }

    @Override
    protected View createMainView() {
        return LayoutInflater.from(context).inflate(R.layout.item_tap_tvshow_title, null);
    }

    @Override
    protected View createExtraView() {
        return LayoutInflater.from(context).inflate(R.layout.item_tap_to_play_liveshow_stats, null);
    }

    @Override
    protected void bindFeed(Feed feed) {
        // A feed without a TvShow binds an empty title.
        ExpandView.bindText(title, feed.getTvShow() != null ? feed.getTvShow().getName() : "");
        EpisodeDateView episodeDate = this.episodeDate;
        boolean hasEpisode;
        boolean hasPublishTime;
        if (feed == null) {
            hasEpisode = false;
            hasPublishTime = false;
        } else {
            // The episode counts as present unless both numbers are negative. Season 2 with
            // episode -1 still shows; season -1 with episode -1 is hidden.
            hasEpisode = !(feed.getSeasonNum() < 0 && feed.getEpisodeNum() < 0);
            hasPublishTime = !TextUtils.isEmpty(feed.getFormatPublishTime());
        }
        if (hasEpisode) {
            // The season_episode string receives the season and then the episode, as boxed
            // integers.
            episodeDate.seasonEpisodeView.setText(episodeDate.context.getResources()
                    .getString(R.string.season_episode, Integer.valueOf(feed.getSeasonNum()), Integer.valueOf(feed.getEpisodeNum())));
            episodeDate.seasonEpisodeView.setVisibility(View.VISIBLE);
        } else {
            episodeDate.seasonEpisodeView.setVisibility(View.GONE);
        }
        if (hasPublishTime) {
            episodeDate.publishTimeView.setText(feed.getFormatPublishTime());
            episodeDate.publishTimeView.setVisibility(View.VISIBLE);
        } else {
            episodeDate.publishTimeView.setVisibility(View.GONE);
        }
        // Shown only when both parts are present
        episodeDate.separatorView.setVisibility(hasEpisode && hasPublishTime ? View.VISIBLE : View.GONE);
        // The row is hidden only when both parts are missing. No episode numbers but a publish
        // time still shows it.
        episodeDate.setVisibility(hasEpisode || hasPublishTime ? View.VISIBLE : View.GONE);
        ExpandView.bindText(aliasText, feed.getName());
        // Each list is joined with a comma and a space and shown after its localized label.
        ExpandView.bindLabeledText(languageText, context.getResources().getString(R.string.tvshow_lang), CollectionUtils.join(feed.getLanguagesName(), ", "));
        ExpandView.bindLabeledText(genreText, context.getResources().getString(R.string.genre), CollectionUtils.join(feed.getGenresName(), ", "));
        ExpandView.bindLabeledText(actorText, context.getResources().getString(R.string.actors), CollectionUtils.join(feed.getActorName(), ", "));
        ExpandView.bindLabeledText(directorText, context.getResources().getString(R.string.directors), CollectionUtils.join(feed.getDirectorName(), ", "));
    }

    public final void setListener(IndexListener listener) {
        this.listener = listener;
    }
}
