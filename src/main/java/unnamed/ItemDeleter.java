/*
 * Deletion takes two steps. The ids are POSTed as a removal body to the history URL, and only
 * after the server succeeds are they removed locally through FeedSetUpdater. A server error and a
 * local failure both end in onDeleteFailed.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.RequestRemoveInfo;

import java.util.Set;

/**
 * Deletes watch history entries: first on the server, then from the local store.
 */
public final class ItemDeleter {

    public interface Callback {
        void onDeleted(Set<String> deleted);

        void onDeleteFailed();
    }

    /**
     * Returns the request right after starting it, so the caller holds a handle to it. The outcome
     * arrives later through callback.
     */
    public static ApiRequest delete(final Set<String> ids, final Callback callback) {
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.url = ApiHeaders.removeFavoriteUrl("history");
        builder.method = "POST";
        ApiRequest request = builder.setBody(new RequestRemoveInfo.Builder().addAll(ids).build().toString()).build();
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(ApiRequest apiRequest, Object response) {
                FeedSetUpdater.remove(ids, new FeedSetUpdater.Callback() {
                    @Override
                    public void onUpdated(Set set) {
                        // Passes on the set that the local update reports, not the ids that were
                        // asked for.
                        callback.onDeleted(set);
                    }

                    @Override
                    public void onFailed() {
                        callback.onDeleteFailed();
                    }
                });
            }

            @Override
            public void onError(ApiRequest apiRequest, Throwable exception) {
                // The local store is left untouched when the server call fails.
                callback.onDeleteFailed();
            }
        });
        return request;
    }
}
