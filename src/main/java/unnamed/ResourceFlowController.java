/*
 * Keeps the state of a season's episode strip: the selected season, its episode list, the season
 * list and the loader. It turns loader results into ControllerListener calls. createLoadCallback
 * decides what a finished load means from two flags. loadingPrevious prepends the page,
 * loadingNext appends it, and with neither set the result is a first load that replaces the list.
 * After each non-empty load, the episodes and the loader's tokens are copied back into the season
 * so a later switch back can reuse them. The two refresh methods report the selected season index
 * and the playing episode position through the listener.
 */
package unnamed;

import com.torvonex.videoplayer.App;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeasonResourceFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * Control the UI events of {@link ResourceFlowView}.
 */
public final class ResourceFlowController {

    public interface ControllerListener {

        void onPrevLoaded();

        void onPrevItemsInserted(int count);

        void onNextItemsChanged(int index, int count);

        void onNextLoaded();

        void onSeasonIndexChanged(int index);

        /**
         * No previous page: disable loading at the start.
         */
        void onSeasonsCleared();

        /**
         * Scroll the episode list to the given index.
         */
        void onItemRemoved(int index);

        /**
         * A previous page exists: enable loading at the start.
         */
        void onLoadingStarted();

        /**
         * No next page: disable loading at the end.
         */
        void onLoadingFinished();

        /**
         * A next page exists: enable loading at the end.
         */
        void onPrevEdgeReached();

        /**
         * After the episode list was replaced (first load or season change).
         */
        void onListRefreshed();

        void onRetryRequested();

        void onSelectionRestored();

        /**
         * Invoked when the first load returns nothing or fails.
         */
        void onEmptyResult();

        void onSeasonsChanged();
    }

    /**
     * The season currently shown; its resource list and tokens are overwritten after each
     * non-empty load.
     */
    public SeasonResourceFlow season;
    /**
     * Edited in place; the prepend, append and refresh notifications describe changes to this
     * list.
     */
    public List<OnlineResource> episodes;
    public List<OnlineResource> seasons;
    public Feed feed;

    public BidirectionalFlowLoader loader;

    public ControllerListener listener;

    /**
     * When set, episodes whose id equals feed's id are marked playing after the list is replaced.
     */
    public boolean highlightFeed;

    /**
     * The load callback checks loadingPrevious before loadingNext and clears the flag it handles.
     * With both false, a result is treated as a first load.
     */
    boolean loadingPrevious = false;
    boolean loadingNext = false;

    /**
     * Falls back to the English literal if the application context or the resource lookup throws.
     */
    public static String getSeasonsTitle() {
        String title = "Seasons";
        try {
            title = App.applicationContext.getResources().getString(R.string.series_seasons);
        } catch (Exception ignored) {}
        return title;
    }

    public static String getEpisodesTitle() {
        String title = "Episodes";
        try {
            title = App.applicationContext.getResources().getString(R.string.series_episodes);
        } catch (Exception ignored) {}
        return title;
    }

    /**
     * Returns a new listener on each call; SeasonItemClickListener attaches one to every loader it
     * creates.
     */
    public ObservableList.Listener createLoadCallback() {
        return new ObservableList.Listener() {

            @Override
            public void onChanged(ObservableList items) {

            }

            @Override // load failures handling
            public void onLoadError(ObservableList items, Throwable error) {
                // A failed page load resets both flags and reports both onPrevLoaded and
                // onNextLoaded, because the failure does not say which edge was pending. Only a
                // failed first load shows the empty state.
                if (loadingPrevious || loadingNext) {
                    loadingPrevious = false;
                    loadingNext = false;
                    if (listener != null) {
                        listener.onPrevLoaded();
                        listener.onNextLoaded();
                    }
                } else {
                    if (listener != null) {
                        listener.onEmptyResult();
                    } // first time load failed
                }

            }

            @Override // refresh episode list
            public void onLoaded(ObservableList items) {

                // append left
                if (loadingPrevious) {
                    // The flag is cleared and the edge reported before the result is inspected, so
                    // even an empty page ends the pending slide.
                    loadingPrevious = false;
                    if (listener != null) {
                        listener.onPrevLoaded();
                    }
                    List<OnlineResource> newEpisodes = items.copyItems();
                    if (newEpisodes.size() == 0) {
                        // If nothing came back when scrolling to the first episode, clear previous token.
                        season.setLastToken("");
                        return;
                    }
                    // Prepending shifts the existing items right; the listener inserts the count
                    // at position 0, so 3 new episodes take positions 0 to 2.
                    episodes.addAll(0, newEpisodes);
                    if (listener != null) {
                        listener.onPrevItemsInserted(newEpisodes.size());

                    }
                } else if (loadingNext) { // append right
                    loadingNext = false;
                    if (listener != null) {
                        listener.onNextLoaded();
                    }
                    List<OnlineResource> newEpisodes = items.copyItems();
                    // A page with no items clears the next token; the double negation tests for a
                    // size of zero.
                    if (!(newEpisodes.size() != 0)) {
                        season.setNextToken("");
                        return;
                    }
                    episodes.addAll(newEpisodes);
                    if (listener != null) {
                        // With 10 episodes and 5 appended, the size is 15: 5 inserted from 15 - 5 = 10.
                        listener.onNextItemsChanged(episodes.size() - newEpisodes.size(), newEpisodes.size());
                    }
                } else { // first load

                    // First load: an empty page reports empty and leaves the existing list
                    // untouched.
                    List<OnlineResource> newEpisodes = items.copyItems();

                    if (newEpisodes.size() == 0) {
                        if (listener != null) {
                            listener.onEmptyResult();
                        }
                        return;
                    }
                    episodes.clear();
                    episodes.addAll(0, newEpisodes);


                    if (highlightFeed) {
                        // adjust currently playing feed
                        for (OnlineResource episode : episodes) {
                            // Only episodes whose id equals the current feed's id are marked; none
                            // are unmarked here.
                            if (episode != null && episode.getId().equals(feed.getId())) {
                                ((Feed) episode).setPlaying(true);
                            }
                        }
                    }

                    if (listener != null) {
                        // The list refresh comes before the selection restore, so the adapter
                        // already holds the new items when the presenter scrolls to the playing
                        // episode.
                        listener.onListRefreshed();
                        listener.onSelectionRestored();
                    }
                }

                // Stores a copy, so later in-place edits of episodes do not change the season's
                // saved list. The tokens are those the loader holds after this page.
                season.setResourceList(new ArrayList<>(episodes));
                season.setLastToken(loader.lastToken);
                season.setNextToken(loader.nextToken);
            }

            @Override
            public void onLoadStart(ObservableList items) {
            }


        };
    }

    /**
     * Reports each season whose sequence equals the feed's season number. With several matches,
     * the listener is called once per match in list order.
     */
    public void refreshSeasonSelection() {
        if (listener != null) { // refresh season selections
            for (int i = 0; i < seasons.size(); i++) {
                OnlineResource resourceFlow = seasons.get(i);
                if (resourceFlow instanceof SeasonResourceFlow
                        && ((SeasonResourceFlow) resourceFlow).getSequence() == feed.getSeasonNum()) {
                    listener.onSeasonIndexChanged(i);
                }
            }
        }
    }

    /**
     * Each episode is cast to Feed. Every playing one is reported through onItemRemoved, which the
     * presenter maps to scrolling the episode list.
     */
    public void refreshEpisodeSelection() {
        if (listener != null) {
            // scroll to the currently playing episode
            for (int j = 0; j < episodes.size(); j++) {
                if (((Feed) episodes.get(j)).isPlaying()) {
                    listener.onItemRemoved(j);
                }
            }
        }
    }

}
