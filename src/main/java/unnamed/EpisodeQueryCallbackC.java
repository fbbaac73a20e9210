/*
 * Query callback that refreshes its episode callback's view on both success and error, without
 * using the returned task set or the thrown error.
 */
package unnamed;

import java.util.Set;

import unnamed.DownloadManager.DownloadTask;

final class EpisodeQueryCallbackC implements DownloadController.QueryCallback {
    final EpisodeViewHolderCallback episodeCallback;

    EpisodeQueryCallbackC(EpisodeViewHolderCallback _episodeCallback) {
        episodeCallback = _episodeCallback;
    }

    @Override
    public void onSuccess(Set<DownloadTask> taskList) {
        EpisodeViewHolderCallback.updateView(episodeCallback);
    }

    @Override
    public void onError(Throwable _ex) {
        EpisodeViewHolderCallback.updateView(episodeCallback);
    }
}
