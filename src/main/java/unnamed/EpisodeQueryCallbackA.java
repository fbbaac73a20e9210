/*
 * Query callback that refreshes its episode callback's view on both outcomes. On error it calls
 * markFailed before updateView, so the update runs after the failed mark is set.
 */
package unnamed;

import java.util.Set;

import unnamed.DownloadManager.DownloadTask;

final class EpisodeQueryCallbackA implements DownloadController.QueryCallback {
    final EpisodeViewHolderCallback episodeCallback;

    EpisodeQueryCallbackA(EpisodeViewHolderCallback _episodeCallback) {
        episodeCallback = _episodeCallback;
    }

    @Override
    public void onSuccess(Set<DownloadTask> taskList) {
        EpisodeViewHolderCallback.updateView(episodeCallback);
    }

    @Override
    public void onError(Throwable _ex) {
        EpisodeViewHolderCallback.markFailed(episodeCallback);
        EpisodeViewHolderCallback.updateView(episodeCallback);
    }
}
