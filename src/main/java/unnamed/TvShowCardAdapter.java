/*
 * Binds TV show items to cards with share, download, thumb and watchlist actions. Each bind
 * releases the presenter from the holder's previous bind and builds a fresh controller and
 * presenter from the item's show and state. It then wraps the row in a new TvShowActionsView,
 * connects the controller's callback to the presenter, attaches listeners and draws the initial
 * state. When the activity is alive and a pop is due, it also schedules a delayed watchlist
 * listener. The holder's release() releases the current presenter when the row is recycled.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

public final class TvShowCardAdapter extends BaseItemBinder {
    /**
     * Passed to every TvShowActionsView created on bind.
     */
    VisibilityListener actionListener;
    Activity activity;
    FromStack fromStack;

    @Override
    protected final RecyclerView.ViewHolder createViewHolder( LayoutInflater layoutInflater,  ViewGroup viewGroup) {
        View itemView = layoutInflater.inflate(R.layout.layout_tvshow_card, viewGroup, false);
        return new TvShowViewHolder(itemView);
    }

    @Override
    protected final void bindViewHolder(  RecyclerView.ViewHolder viewHolder,  Object item) {
        TvShowViewHolder tvShowViewHolder = (TvShowViewHolder) viewHolder;
        TvShowWithState withState = (TvShowWithState) item;
        // The presenter from the previous bind, or null on a first bind, is handed to
        // AsyncTaskUtils.releaseAll before it is replaced.
        AsyncTaskUtils.releaseAll(tvShowViewHolder.presenter);
        // State is rebuilt from the item on every bind, so the thumb flags start false and
        // inWatchlist comes from the item's ResourceStatus; earlier changes show again only if the
        // item's state records them.
        TvShowActionController controller = new TvShowActionController(withState.state, withState.tvShow);
        tvShowViewHolder.presenter = new TvShowActionPresenter(activity, controller, fromStack);
        TvShowActionPresenter presenter = tvShowViewHolder.presenter;
        TvShowActions actionView = new TvShowActionsView(tvShowViewHolder.itemView, actionListener);
        // The action view and callback are connected before any listener is attached, because the
        // presenter hooks dereference actionView.
        presenter.actionView = actionView;
        presenter.controller.callback = presenter;
        new ThumbUpClickListener(presenter, actionView);
        actionView.setThumbDownClickListener(new ThumbDownClickListener(presenter, actionView));
        actionView.setShareMenuListener(new ShareMenuListener(presenter));
        actionView.setDownloadMenuListener(new DownloadMenuListener(presenter));
        actionView.showShareIcon();
        // Uses the same pairing as refreshActions: thumb-down display from thumbUpDone, thumb-up
        // flag from thumbDownDone.
        actionView.setThumbDownSelected(presenter.controller.thumbUpDone);
        actionView.setThumbUpSelected(presenter.controller.thumbDownDone);
        actionView.setWatchlistClickListener(new TvShowWatchlistClickListener(presenter));
        actionView.setWatchlistSelected(presenter.controller.inWatchlist);
        Activity hostActivity = presenter.activityRef.get();
        // An activity that is collected or finishing skips the pop check entirely.
        boolean alive = hostActivity != null && !hostActivity.isFinishing();
        if (alive && WatchlistPopPrefs.isWatchlistPopDue(presenter.activityRef.get())) {
            // The listener set above stays in place, and setWatchlistClickListenerDelayed posts
            // this one to run 200 ms later.
            actionView.setWatchlistClickListenerDelayed(new WatchlistFallbackClickListener(presenter));
        }
    }

    public TvShowCardAdapter( Activity activity,  FromStack fromStack) {
        this.activity = activity;
        this.fromStack = fromStack;
    }

    final class TvShowViewHolder extends RecyclerView.ViewHolder implements Recyclable {
        /**
         * Presenter from the latest bind; null until the first bind.
         */
        TvShowActionPresenter presenter;

        public TvShowViewHolder( View itemView) {
            super(itemView);
        }

        @Override
        public final void release() {
            // Gives the current presenter to AsyncTaskUtils.releaseAll when the holder is
            // recycled, the same step that starts each bind.
            AsyncTaskUtils.releaseAll(presenter);
        }
    }
}
