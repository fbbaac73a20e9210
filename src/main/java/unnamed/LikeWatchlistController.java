/*
 * Holds the like, dislike and watchlist state of one feed item and issues the server requests that
 * change it. The constructor derives base counts from the server's ThumbInfo. The like and dislike
 * requests are built by createThumbCall and run by the click listeners, while the watchlist
 * requests run here. Each request is stored in a field so cancelPendingRequests can dispose it.
 * Results go through the ActionListener, normally LikeButtonPresenter, and a successful watchlist
 * change also posts a ResourceListEvent. After construction the flags change only in success
 * callbacks.
 */
package unnamed;

import android.util.Log;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.RequestAddInfo;
import com.torvonex.videoplayer.ad.online.model.bean.RequestRemoveInfo;
import com.torvonex.videoplayer.ad.online.model.bean.ThumbRequest;
import com.torvonex.videoplayer.ad.online.model.bean.ThumbRequestInfo;
import com.torvonex.videoplayer.ad.online.model.bean.WatchListRequestBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Controller to manage states and init requests of like/watchlist
 */
public final class LikeWatchlistController {
    /**
     * Each operation reports a Started call before its request and a Finished call on success or
     * error; the like, unlike and watchlist finishers receive the error or null.
     */
    public interface ActionListener {
        void onLikeStarted();
        void onLikeFinished(Throwable error);
        void onUnlikeStarted();
        void onUnlikeFinished(Throwable error);
        void onDislikeStarted();
        void onDislikeFinished();
        void onUndislikeStarted();
        void onUndislikeFinished();

        void onWatchlistAddStarted();
        void onWatchlistAddFinished(Throwable error);
        void onWatchlistRemoveStarted();
        void onWatchlistRemoveFinished(Throwable error);
    }

    public Feed feed;
    public boolean liked;
    public boolean disliked;
    public boolean inWatchlist;
    /**
     * Like count without this user's own like; getLikeCount adds it back while liked is true.
     */
    private int likeCount;
    private int dislikeCount;
    private ThumbInfo initialState;
    public ActionListener listener;
    /**
     * In-flight requests, null when idle; success, error and cancelPendingRequests reset them.
     */
    ApiRequest likeCall;
    ApiRequest unlikeCall;
    ApiRequest dislikeCall;
    ApiRequest undislikeCall;
    ApiRequest addWatchlistCall;
    ApiRequest removeWatchlistCall;

    public final int getLikeCount() {
        // Example: a ThumbInfo with 10 up-votes and status 1 stores 9 and liked true, so this
        // returns 10; after a successful unlike it returns 9.
        return likeCount + (liked ? 1 : 0);
    }

    public LikeWatchlistController(ThumbInfo thumbInfo, Feed feed) {
        this.feed = feed;
        if (thumbInfo != null) {
            initialState = thumbInfo;
            // Status 1 means the user's own like is inside the server count and -1 the own
            // dislike, so one is taken off to keep the stored counts free of the user's vote.
            if (thumbInfo.thumbStatus == 1) {
                likeCount = thumbInfo.thumbUpCount - 1;
                dislikeCount = thumbInfo.thumbDownCount;
                liked = true;
            } else if (thumbInfo.thumbStatus == -1) {
                dislikeCount = thumbInfo.thumbDownCount - 1;
                likeCount = thumbInfo.thumbUpCount;
                disliked = true;
            } else {
                likeCount = thumbInfo.thumbUpCount;
                dislikeCount = thumbInfo.thumbDownCount;
            }
            // A null ThumbInfo leaves both counts at 0 and every flag false.
            inWatchlist = thumbInfo.inWatchlist == 1;
        }
    }

    /**
     * Creates a call to update like/dislike count
     * @param feed current feed
     * @param url url to call up
     * @param thumbState 1: null->like, 0: cancel, -1: *->dislike
     * @return ApiRequest
     */
    static ApiRequest createThumbCall(Feed feed, String url, int thumbState) {
        ThumbRequest thumbRequest = new ThumbRequest();
        // The request body lists just this item, with its id and type name, and the given thumb
        // state.
        thumbRequest.init(feed.getId(), feed.getType().typeName(), thumbState);
        ThumbRequestInfo requestBean = new ThumbRequestInfo();
        List<ThumbRequest> updateLists = new ArrayList<>();
        updateLists.add(thumbRequest);
        requestBean.setResources(updateLists);

        Log.d("thumb", requestBean.toString());

        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.url = url;
        builder.method = "POST";
        return builder.setJsonBody(requestBean).build();
    }

    /**
     * Click listeners treat a pending add as membership, so a second tap removes instead.
     */
    final boolean isWatchlistAddPending() {
        return addWatchlistCall != null;
    }

    final void addToWatchlist() {
        // Does nothing without a listener, so after the presenter's refresh() no add is sent.
        if (listener != null) {
            // A pending remove is disposed and cleared first so its result cannot overwrite this
            // add's.
            AsyncTaskUtils.disposeAll(removeWatchlistCall);
            removeWatchlistCall = null;

            listener.onWatchlistAddStarted();

            Feed feed = this.feed;

            RequestAddInfo addInfo = new RequestAddInfo.Builder()
                    .add(new WatchListRequestBean(feed.getType().typeName(), feed.getId()))
                    .build();

            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url = "https://api.video-service.example/v1/ua/add/watchlist";
            builder.method = "POST";
            addWatchlistCall = builder.setBody(addInfo.toString()).build();
            addWatchlistCall.execute(new StringCallback() {
                @Override
                public final void onSuccess(ApiRequest request, Object response) {
                    // Callbacks that arrive after refresh() find no listener and change nothing.
                    if (listener != null) {
                        addWatchlistCall = null;
                        inWatchlist = true;
                        listener.onWatchlistAddFinished(null);
                        // Posted only after inWatchlist and the view have been updated.
                        ResourceListEvent.of(LikeWatchlistController.this.feed).post();
                    }
                }

                @Override
                public final void onError(ApiRequest request, Throwable error) {
                    if (listener != null) {
                        addWatchlistCall = null;
                        listener.onWatchlistAddFinished(error);
                    }
                }
            });
        }
    }

    final void removeFromWatchlist() {
        if (listener != null) {
            // Mirrors addToWatchlist: a pending add is disposed and cleared before the remove
            // starts.
            AsyncTaskUtils.disposeAll(addWatchlistCall);
            addWatchlistCall = null;

            listener.onWatchlistRemoveStarted();

            List<Feed> onlineResources = Collections.singletonList(feed);
            if (onlineResources == null || onlineResources.size() <= 0) {
                throw new RuntimeException();
            }

            // The remove body is built from a set of ids, here holding only this item's id.
            Set<String> removeList = new HashSet<>(1);
            for (Feed onlineResource : onlineResources) {
                removeList.add(onlineResource.getId());
            }

            String jsonRequest = new RequestRemoveInfo.Builder().addAll(removeList).build().toString();

            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url = "https://api.video-service.example/v1/ua/remove/watchlist";
            builder.method = "POST";
            removeWatchlistCall = builder.setBody(jsonRequest).build();
            removeWatchlistCall.execute(new StringCallback() {
                @Override
                public final void onSuccess(ApiRequest request, Object response) {
                    if (listener != null) {
                        removeWatchlistCall = null;
                        inWatchlist = false;
                        listener.onWatchlistRemoveFinished(null);
                        ResourceListEvent.ofSingle(feed).post();
                    }
                }

                @Override
                public final void onError(ApiRequest request, Throwable error) {
                    if (listener != null) {
                        removeWatchlistCall = null;
                        listener.onWatchlistRemoveFinished(error);
                    }
                }
            });
        }
    }

    /**
     * Disposes all six calls and clears the fields; flags and counts are left as they were, so the
     * view keeps the last confirmed state.
     */
    public final void cancelPendingRequests() {
        AsyncTaskUtils.disposeAll(likeCall, unlikeCall, dislikeCall, undislikeCall, addWatchlistCall,
                removeWatchlistCall);

        likeCall = null;
        unlikeCall = null;
        dislikeCall = null;
        undislikeCall = null;
        addWatchlistCall = null;
        removeWatchlistCall = null;
    }
}
