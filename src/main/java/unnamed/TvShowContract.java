/*
 * Declares the view side that TvShowPresenter drives: the load-state callbacks it inherits, plus
 * calls that show the loaded show and its list of online resources.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.List;

public interface TvShowContract {

    interface TvShowView extends LoadStateListener.LoadStateCallbacks {
        void showTvShow(TvShow tvShow);

        void showResources(List<OnlineResource> items);
    }
}
