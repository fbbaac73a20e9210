/*
 * Holds an album's liked, disliked and inWatchlist flags and the pending network requests that
 * change them. Watchlist add and remove are sent from here. The like and dislike click listeners
 * build thumb requests with buildThumbRequest and store them in the four thumb fields. Each
 * operation reports a Start to the Callback before sending and a Done after the result arrives.
 * With callback null, addToWatchlist and removeFromWatchlist do nothing and watchlist results are
 * dropped. Starting an add disposes a pending remove and the reverse, so only the latest watchlist
 * request can complete.
 */
package unnamed;

import android.util.Log;

import com.torvonex.videoplayer.ad.online.model.bean.RequestAddInfo;
import com.torvonex.videoplayer.ad.online.model.bean.RequestRemoveInfo;
import com.torvonex.videoplayer.ad.online.model.bean.ThumbRequest;
import com.torvonex.videoplayer.ad.online.model.bean.ThumbRequestInfo;
import com.torvonex.videoplayer.ad.online.model.bean.WatchListRequestBean;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AlbumWatchlistController {
    /**
     * Public so the thumb listeners can write them on success; AlbumMenuPresenter reads them to
     * re-sync the view.
     */
    public boolean liked;
    public boolean disliked;
    public boolean inWatchlist;
    /**
     * AlbumMenuPresenter.refresh sets this to null, which detaches the UI from pending results.
     */
    public Callback callback;
    Album album;
    ApiRequest likeRequest;
    ApiRequest removeLikeRequest;
    ApiRequest dislikeRequest;
    ApiRequest removeDislikeRequest;
    ApiRequest addWatchlistRequest;
    ApiRequest removeWatchlistRequest;
    private ResourceStatus resourceStatus;

    /**
     * Wraps a single ThumbRequest for the album's id and type name in a ThumbRequestInfo and
     * returns an unexecuted POST with it as the JSON body. Callers pass 1 to like, -1 to dislike
     * and 0 to remove either.
     */
    static ApiRequest buildThumbRequest(Album album, String url, int thumbValue) {
        ThumbRequest thumbRequest = new ThumbRequest();
        thumbRequest.init(album.getId(), album.getType().typeName(), thumbValue);
        ThumbRequestInfo thumbRequestInfo = new ThumbRequestInfo();
        List<ThumbRequest> requests = new ArrayList<>();
        requests.add(thumbRequest);

        thumbRequestInfo.setResources(requests);
        Log.d("thumb", thumbRequestInfo.toString());

        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.url = url;
        builder.method = "POST";
        return builder.setJsonBody(thumbRequestInfo).build();
    }

    public AlbumWatchlistController(ResourceStatus resourceStatus, Album album) {
        this.album = album;
        if (resourceStatus != null) {
            this.resourceStatus = resourceStatus;
            // The initial watchlist flag comes from resourceStatus.isPlaying(). With a null status
            // the flag stays false and resourceStatus stays unset.
            this.inWatchlist = resourceStatus.isPlaying();
        }
    }

    /**
     * True from addToWatchlist until its result arrives while a callback is attached. The click
     * listeners treat a pending add like membership, so a second tap sends a remove.
     */
    public final boolean isAddingToWatchlist() {
        return this.addWatchlistRequest != null;
    }

    public final void addToWatchlist() {
        if (this.callback != null) {
            // Disposing the pending remove first stops the two requests from finishing out of
            // order and leaving the wrong flag.
            AsyncTaskUtils.disposeAll(this.removeWatchlistRequest);
            this.removeWatchlistRequest = null;
            // Fired before the request is sent, so the view can show the new state at once.
            this.callback.onAddWatchlistStart();
            Album album = this.album;
            String body = new RequestAddInfo.Builder().add(new WatchListRequestBean(album.getType().typeName(), album.getId()))
                    .build().toString();
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url = "https://api.example/v1/ua/add/watchlist";
            builder.method = "POST";
            this.addWatchlistRequest = builder.setBody(body).build();
            this.addWatchlistRequest.execute(new StringCallback() {
                @Override
                public final void onSuccess(ApiRequest apiRequest, Object obj) {
                    if (AlbumWatchlistController.this.callback != null) {
                        AlbumWatchlistController.this.addWatchlistRequest = null;
                        // The flag turns true only here; on error it is unchanged, so the
                        // callback's re-read reverts the view.
                        AlbumWatchlistController.this.inWatchlist = true;
                        AlbumWatchlistController.this.callback.onAddWatchlistDone(null);
                        // Afterwards a ResourceListEvent built from the album is posted.
                        ResourceListEvent.of(AlbumWatchlistController.this.album).post();
                    }
                }

                @Override
                public final void onError(ApiRequest apiRequest, Throwable th) {
                    if (AlbumWatchlistController.this.callback != null) {
                        AlbumWatchlistController.this.addWatchlistRequest = null;
                        AlbumWatchlistController.this.callback.onAddWatchlistDone(th);
                    }
                }
            });
        }
    }

    public final void removeFromWatchlist() {
        if (this.callback != null) {
            AsyncTaskUtils.disposeAll(this.addWatchlistRequest);
            this.addWatchlistRequest = null;
            this.callback.onRemoveWatchlistStart();
            List<Album> albums = Collections.singletonList(this.album);
            if (albums == null || albums.size() <= 0) {
                throw new RuntimeException();
            }
            // The request body is built from a set of ids; for the single album it holds one id.
            Set<String> ids = new HashSet<>(1);
            for (Album item : albums) {
                ids.add(item.getId());
            }
            String body = new RequestRemoveInfo.Builder().addAll(ids).build().toString();
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url = "https://api.example/v1/ua/remove/watchlist";
            builder.method = "POST";
            this.removeWatchlistRequest = builder.setBody(body).build();
            this.removeWatchlistRequest.execute(new StringCallback() {
                @Override
                public final void onSuccess(ApiRequest apiRequest, Object obj) {
                    if (AlbumWatchlistController.this.callback != null) {
                        AlbumWatchlistController.this.removeWatchlistRequest = null;
                        AlbumWatchlistController.this.inWatchlist = false;
                        AlbumWatchlistController.this.callback.onRemoveWatchlistDone(null);
                        ResourceListEvent.ofSingle(AlbumWatchlistController.this.album).post();
                    }
                }

                @Override
                public final void onError(ApiRequest apiRequest, Throwable th) {
                    if (AlbumWatchlistController.this.callback != null) {
                        AlbumWatchlistController.this.removeWatchlistRequest = null;
                        AlbumWatchlistController.this.callback.onRemoveWatchlistDone(th);
                    }
                }
            });
        }
    }

    /**
     * Both like listeners and both dislike listeners call this before sending, so only the newest
     * thumb request can finish. The four pending thumb requests are disposed and reset to null;
     * pending watchlist requests are left to complete.
     */
    public final void cancelThumbRequests() {
        AsyncTaskUtils.disposeAll(this.likeRequest, this.removeLikeRequest, this.dislikeRequest, this.removeDislikeRequest);
        this.likeRequest = null;
        this.removeLikeRequest = null;
        this.dislikeRequest = null;
        this.removeDislikeRequest = null;
    }

    /**
     * The watchlist Done methods receive null on success and the Throwable on error. The thumb
     * Done methods carry no result, so the receiver must read the controller's flags.
     */
    public interface Callback {
        void onAddWatchlistDone(Throwable th);

        void onAddWatchlistStart();

        void onDislikeDone();

        void onDislikeStart();

        void onLikeDone();

        void onLikeStart();

        void onRemoveDislikeDone();

        void onRemoveDislikeStart();

        void onRemoveLikeDone();

        void onRemoveLikeStart();

        void onRemoveWatchlistDone(Throwable th);

        void onRemoveWatchlistStart();
    }
}
