/*
 * Holds a playlist's liked, disliked and watchlisted flags and the network requests that change
 * them, and reports progress to one Listener. Watchlist add and remove are started here. Each
 * disposes the opposite request first, calls a Requested callback, then POSTs; on success it sets
 * watchlisted, calls Finished and posts a ResourceListEvent. Thumb requests are only built here,
 * by thumbRequest; the like and dislike click listeners store them in the four request fields and
 * set the flags from their callbacks. cancelAll disposes and clears every pending request.
 */
package unnamed;

import android.util.Log;

import com.torvonex.videoplayer.ad.online.model.bean.RequestAddInfo;
import com.torvonex.videoplayer.ad.online.model.bean.RequestRemoveInfo;
import com.torvonex.videoplayer.ad.online.model.bean.ThumbRequest;
import com.torvonex.videoplayer.ad.online.model.bean.ThumbRequestInfo;
import com.torvonex.videoplayer.ad.online.model.bean.WatchListRequestBean;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PlaylistWatchManager {

    /**
     * Set only when a non-null ResourceStatus is passed; otherwise it stays null and watchlisted
     * starts false.
     */
    private ResourceStatus status;
    PlayList playList;
    /**
     * While null, addToWatchlist and removeFromWatchlist return at once and watchlist callbacks
     * return without touching state; thumb callbacks only skip the notification.
     */
    public Listener listener;
    ApiRequest likeRequest;
    ApiRequest unlikeRequest;
    ApiRequest dislikeRequest;
    ApiRequest undislikeRequest;

    public PlaylistWatchManager(ResourceStatus resourceStatus, PlayList playList) {
        super();
        this.playList = playList;

        if (resourceStatus != null) {
            this.status = resourceStatus;
            // watchlisted starts from status.isPlaying(); after this it is set in the watchlist
            // success callbacks.
            this.watchlisted = status.isPlaying();
        }
    }

    /**
     * Wraps one ThumbRequest, carrying the playlist's id, its type name and the thumb value i, in
     * a ThumbRequestInfo, and returns an unexecuted JSON POST to url. Callers pass 1 to like, -1
     * to dislike and 0 to clear either.
     */
    static ApiRequest thumbRequest(PlayList playList, String url, int i) {
        ThumbRequest thumb = new ThumbRequest();
        thumb.init(playList.getId(), playList.getType().typeName(), i);
        ThumbRequestInfo thumbInfo = new ThumbRequestInfo();
        List<ThumbRequest> thumbs = new ArrayList<>();
        thumbs.add(thumb);
        thumbInfo.setResources(thumbs);

        Log.d("thumb", thumbInfo.toString());

        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.url = url;
        builder.method = "POST";
        ApiRequest apiRequest = builder.setJsonBody(thumbInfo).build();

        return apiRequest;
    }

    public interface Listener {

        void onWatchlistAddRequested();
        void onWatchlistRemoveRequested();
        void onWatchlistAddFinished(Throwable error);
        void onWatchlistRemoveFinished(Throwable error);

        void onLikeRequested();

        void onLikeFinished();

        void onUnlikeRequested();

        void onUnlikeFinished();

        void onDislikeRequested();

        void onDislikeFinished();

        void onUndislikeRequested();

        void onUndislikeFinished();
    }

    ApiRequest addRequest;
    public boolean watchlisted;
    /**
     * True from the moment an add is stored until its callback clears it, or until cancelAll or
     * removeFromWatchlist drops it.
     */
    public final boolean isAddingToWatchlist() {
        return addRequest != null;
    }

    public final void addToWatchlist() {
        if (listener == null) {
            return;
        }

        // Any pending remove is disposed and forgotten, so the two watchlist requests are not both
        // tracked.
        AsyncTaskUtils.disposeAll(removeRequest);
        removeRequest = null;

        listener.onWatchlistAddRequested();
        PlayList playList = this.playList;
        // The add body is built as a string from RequestAddInfo and sent with setBody, whereas
        // thumb requests use setJsonBody.
        String postData = new RequestAddInfo.Builder()
                .add(new WatchListRequestBean(playList.getType().typeName(), playList.getId())).build().toString();
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.url = "https://api.example/v1/ua/add/watchlist";
        builder.method = "POST";
        ApiRequest request = builder.setBody(postData).build();
        addRequest = request;

        addRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(ApiRequest apiRequest, Object response) {
                // After refresh detaches the listener, a late result is ignored and watchlisted is
                // not updated.
                if (listener == null) {
                    return;
                }

                addRequest = null;
                watchlisted = true;
                listener.onWatchlistAddFinished(null);
                ResourceListEvent.of(PlaylistWatchManager.this.playList).post();
            }

            @Override
            public void onError(ApiRequest apiRequest, Throwable error) {
                if (listener == null) {
                    return;
                }

                addRequest = null;
                listener.onWatchlistAddFinished(error);
            }
        });
    }

    ApiRequest removeRequest;

    public final void removeFromWatchlist() {
        if (listener == null) {
            return;
        }

        AsyncTaskUtils.disposeAll(addRequest);
        addRequest = null;

        listener.onWatchlistRemoveRequested();
        // A singleton list of the one playlist, so the id set below always holds exactly one id.
        List<PlayList> playLists = Collections.singletonList(playList);
        Set ids;
        if (playLists != null && playLists.size() > 0) {
            ids = new HashSet(1);
            Iterator iterator = playLists.iterator();
            while (iterator.hasNext()) {
                ids.add(((PlayList) iterator.next()).getId());
            }
            String postData = new RequestRemoveInfo.Builder().addAll(ids).build().toString();
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url = "https://api.example/v1/ua/remove/watchlist";
            builder.method = "POST";
            ApiRequest build = builder.setBody(postData).build();
            removeRequest = build;
            removeRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(ApiRequest apiRequest, Object response) {
                    if (listener == null) {
                        return;
                    }

                    removeRequest = null;
                    watchlisted = false;
                    listener.onWatchlistRemoveFinished(null);
                    ResourceListEvent.ofSingle(PlaylistWatchManager.this.playList).post();
                }

                @Override
                public void onError(ApiRequest apiRequest, Throwable error) {
                    if (listener == null) {
                        return;
                    }

                    removeRequest = null;
                    listener.onWatchlistRemoveFinished(error);
                }
            });
        } else {
            throw new RuntimeException();
        }
    }

    public boolean liked;

    public boolean disliked;

    /**
     * Every request is disposed and cleared. Thumb click handlers call this first, so at most one
     * thumb request is live.
     */
    public final void cancelAll() {
        AsyncTaskUtils.disposeAll(likeRequest, unlikeRequest, dislikeRequest, undislikeRequest, addRequest, removeRequest);
        likeRequest = null;
        unlikeRequest = null;
        dislikeRequest = null;
        undislikeRequest = null;
        addRequest = null;
        removeRequest = null;
    }
}
