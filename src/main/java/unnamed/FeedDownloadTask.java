/*
 * Adds one feed to the download engine, picking the engine method from the feed's type and passing
 * position through. The type checks run in order: short video, music video, then movie. A feed
 * that matches none adds nothing and leaves the result null. Engine exceptions are caught, and the
 * result or error goes to the callback only when it is non-null.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.DownloadManager.DownloadTask;

public final class FeedDownloadTask implements Runnable {
    final DownloadController.QueryCallback callback;
    final DownloadController controller;
    final Feed feed;
    final int position;

    public FeedDownloadTask(DownloadController controller, Feed feed, int position) {
        this.controller = controller;
        this.feed = feed;
        this.position = position;
        this.callback = null;
    }

    @Override
    public final void run() {
        DownloadTask downloadTask = null;
        try {
            if (ResourceTypeChecks.isShortVideo(this.feed.getType())) {
                downloadTask = this.controller.engine.addShortVideo(this.feed, this.position);
            } else if (ResourceTypeChecks.isMusicVideo(this.feed.getType())) {
                downloadTask = this.controller.engine.addMusicVideo(this.feed, this.position);
            } else if (ResourceTypeChecks.isMovieVideo(this.feed.getType())) {
                downloadTask = this.controller.engine.addMovieVideo(this.feed, this.position);
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onError(e);
                return;
            }
            return;
        }
        if (this.callback != null) {
            // When no type matched, the null result still becomes a one-element set holding null.
            this.callback.onSuccess(new HashSet(Arrays.asList(new DownloadTask[]{downloadTask})));
        }
    }
}
