/*
 * Holds one TV show's watchlist and thumb state and reports progress on it to a single callback.
 * Watchlist add and remove requests are built, sent and tracked here. Thumb requests are built
 * here by buildThumbRequest but sent by the click listeners, which store them in this object's
 * package-private request fields and update the done flags themselves. Each response handler nulls
 * its stored field. A null callback acts as a detached state: addToWatchlist and
 * removeFromWatchlist do nothing without it, and watchlist responses that arrive after it is
 * cleared change no state.
 */
package unnamed;

import android.util.Log;

import com.torvonex.videoplayer.ad.online.model.bean.RequestAddInfo;
import com.torvonex.videoplayer.ad.online.model.bean.RequestRemoveInfo;
import com.torvonex.videoplayer.ad.online.model.bean.ThumbRequest;
import com.torvonex.videoplayer.ad.online.model.bean.ThumbRequestInfo;
import com.torvonex.videoplayer.ad.online.model.bean.WatchListRequestBean;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TV Show 操作控制器，处理添加/移出watchlist 和 赞/踩 功能
 */
public final class TvShowActionController {

    /**
     * TvShowCardAdapter sets this to the presenter, and the presenter's refresh() sets it back to
     * null; each use checks it for null first.
     */
    public TvShowActionCallback callback;
    private ResourceStatus watchState;
    TvShow tvShow;
    /**
     * Starts as watchState.isPlaying(), or false when no state is given; afterwards only a
     * successful add sets it to true and a successful remove sets it to false, and both require a
     * callback.
     */
    public boolean inWatchlist;
    /**
     * Both thumb flags start false and are changed only by the success handlers in the thumb click
     * listeners.
     */
    public boolean thumbUpDone;
    public boolean thumbDownDone;

    /**
     * A non-null field means a request was sent and has neither answered nor been disposed through
     * cancelPendingRequests or the opposite watchlist call.
     */
    ApiRequest addWatchlistRequest;
    ApiRequest thumbDownRequest;
    ApiRequest thumbUpCancelRequest;
    ApiRequest thumbDownCancelRequest;
    /**
     * Holds the in-flight watchlist add; isAddingWatchlist reads it so that a repeated tap is not
     * sent as a second add.
     */
    ApiRequest addWatchlistRequest2;
    ApiRequest removeWatchlistRequest;

    /**
     * Presenter hooks: each Start method runs before its request is sent, and the matching
     * Finished or Failed method runs after the response. Both watchlist Failed methods are also
     * called with a null Throwable when the request succeeds, so null means success.
     */
    public interface TvShowActionCallback {
        void onThumbUpStart();

        void onWatchlistAddFailed(Throwable th);

        void onThumbUpFinished();

        void onWatchlistRemoveFailed(Throwable th);

        void onThumbDownStart();

        void onThumbDownFinished();

        void onThumbCancelStart();

        void onThumbCancelFinished();

        void onThumbUpCancelStart();

        void onThumbDownCancelFinished();

        void onWatchlistAddStart();

        void onWatchlistRemoveStart();
    }

    /**
     * A null watchState leaves both watchState and inWatchlist at their defaults; tvShow is stored
     * as given and is dereferenced later by each request builder.
     */
    public TvShowActionController( ResourceStatus watchState,  TvShow tvShow) {
        this.tvShow = tvShow;
        if (watchState != null) {
            this.watchState = watchState;
            this.inWatchlist = watchState.isPlaying();
        }
    }

    /**
     * True from the moment addToWatchlist stores its request until the response arrives,
     * removeFromWatchlist disposes it, or cancelPendingRequests runs.
     */
    public final boolean isAddingWatchlist() {
        return this.addWatchlistRequest2 != null;
    }

    public final void addToWatchlist() {
        boolean hasCallback = this.callback != null;
        if (hasCallback) {
            // Disposing a pending remove first means an add and a remove are never both tracked at
            // the same time.
            AsyncTaskUtils.disposeAll(this.removeWatchlistRequest);
            this.removeWatchlistRequest = null;
            // The start hook runs before the request is sent, so the presenter can show the
            // watchlist icon as on straight away.
            this.callback.onWatchlistAddStart();
            TvShow show = this.tvShow;
            // The body names the show by its type name and id.
            String watchlistBodyString = new RequestAddInfo.Builder().add(new WatchListRequestBean(show.getType().typeName(), show.getId()))
                    .build().toString();
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url = "https://androidapi.mxplay.com/v1/ua/add/watchlist";
            builder.method = "POST";
            this.addWatchlistRequest2 = builder.setBody(watchlistBodyString).build();
            this.addWatchlistRequest2.execute(new StringCallback() {
                @Override
                public final void onSuccess(ApiRequest request,  Object response) {
                    TvShowActionController tvShowActionController = TvShowActionController.this;
                    boolean hasCallback = tvShowActionController.callback != null;
                    // With no callback the response is dropped, leaving both inWatchlist and the
                    // stored request untouched.
                    if (hasCallback) {
                        tvShowActionController.addWatchlistRequest2 = null;
                        tvShowActionController.inWatchlist = true;
                        // Success is reported through the failure hook with null; the presenter
                        // then redraws from inWatchlist, which is now true, and shows no toast.
                        tvShowActionController.callback.onWatchlistAddFailed(null);
                        ResourceListEvent.of(tvShowActionController.tvShow).post();
                    }
                }

                @Override
                public final void onError(ApiRequest request,  Throwable throwable) {
                    TvShowActionController tvShowActionController = TvShowActionController.this;
                    boolean hasCallback = tvShowActionController.callback != null;
                    if (hasCallback) {
                        tvShowActionController.addWatchlistRequest2 = null;
                        tvShowActionController.callback.onWatchlistAddFailed(throwable);
                    }
                }
            });
        }
    }

    public final void removeFromWatchlist() {
        boolean hasCallback = this.callback != null;
        if (hasCallback) {
            // Disposes a pending add so the remove becomes the only watchlist request tracked;
            // isAddingWatchlist turns false here.
            AsyncTaskUtils.disposeAll(this.addWatchlistRequest2);
            this.addWatchlistRequest2 = null;
            this.callback.onWatchlistRemoveStart();
            // singletonList gives exactly one element, so the exception branch is not reached and
            // the body carries one id, this show's.
            List<TvShow> tvShows = Collections.singletonList(tvShow);
            if (tvShows == null || tvShows.size() <= 0) {
                throw new RuntimeException();
            }
            Set<String> idSet = new HashSet<>(1);
            for (TvShow resource : tvShows) {
                idSet.add(resource.getId());
            }
            String watchlistBodyString = new RequestRemoveInfo.Builder().addAll(idSet).build().toString();
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url = "https://androidapi.mxplay.com/v1/ua/remove/watchlist";
            builder.method = "POST";
            this.removeWatchlistRequest = builder.setBody(watchlistBodyString).build();
            this.removeWatchlistRequest.execute(new StringCallback() {
                @Override
                public final void onSuccess(ApiRequest request,  Object response) {
                    TvShowActionController tvShowActionController = TvShowActionController.this;
                    boolean hasCallback = tvShowActionController.callback != null;
                    if (hasCallback) {
                        tvShowActionController.removeWatchlistRequest = null;
                        tvShowActionController.inWatchlist = false;
                        // Success goes through the failure hook with null, after inWatchlist has
                        // been set to false, so the icon redraws as off and no toast is shown.
                        tvShowActionController.callback.onWatchlistRemoveFailed(null);
                        // Uses ResourceListEvent.ofSingle here, where the add path uses
                        // ResourceListEvent.of.
                        ResourceListEvent.ofSingle(tvShowActionController.tvShow).post();
                    }
                }

                @Override
                public final void onError(ApiRequest request,  Throwable throwable) {
                    TvShowActionController tvShowActionController = TvShowActionController.this;
                    boolean hasCallback = tvShowActionController.callback != null;
                    if (hasCallback) {
                        tvShowActionController.removeWatchlistRequest = null;
                        tvShowActionController.callback.onWatchlistRemoveFailed(throwable);
                    }
                }
            });
        }
    }

    /**
     * Disposes and clears all six requests.
     */
    public final void cancelPendingRequests() {
        // Called by refresh() and before each thumb request; nulling every field afterwards makes
        // isAddingWatchlist return false until the next add.
        AsyncTaskUtils.disposeAll(this.addWatchlistRequest, this.thumbDownRequest, this.thumbUpCancelRequest, this.thumbDownCancelRequest, this.addWatchlistRequest2, this.removeWatchlistRequest);
        this.addWatchlistRequest = null;
        this.thumbDownRequest = null;
        this.thumbUpCancelRequest = null;
        this.thumbDownCancelRequest = null;
        this.addWatchlistRequest2 = null;
        this.removeWatchlistRequest = null;
    }

    /**
     * Builds but does not send a POST whose JSON body lists one ThumbRequest made from the show's
     * id, its type name and the action. The shown callers pass 1, 0 or -1 and execute the result
     * themselves.
     */
    static ApiRequest buildThumbRequest( TvShow tvShow,  String url, int action) {
        ThumbRequest thumbRequest = new ThumbRequest();
        thumbRequest.init(tvShow.getId(), tvShow.getType().typeName(), action);
        ThumbRequestInfo thumbRequestInfo = new ThumbRequestInfo();
        List<ThumbRequest> arrayList = new ArrayList();
        arrayList.add(thumbRequest);
        thumbRequestInfo.setResources(arrayList);
        // Logs the whole request body at debug level under the tag thumb before the request is
        // built.
        Log.d("thumb", thumbRequestInfo.toString());
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.url = url;
        builder.method = "POST";
        return builder.setJsonBody(thumbRequestInfo).build();
    }
}
