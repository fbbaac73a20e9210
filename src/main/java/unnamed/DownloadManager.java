/*
 * Tracks media downloads as task records in a DownloadDao, hands queued ones one at a time to an
 * HTTP download engine, and reports changes to TaskListeners. Callers add short, music, movie or
 * TV-show tasks (a show, its season and its episodes), then pause, resume or remove them. Each
 * change runs inside a DAO transaction that also snapshots the in-memory queued and active
 * counters, so a failed step restores them along with the database. After a change,
 * notifyListeners posts work to the Executor2 that drains the queue. The engine's progress, size
 * and error callbacks update the record on that executor, free the active slot and drain again.
 */
package unnamed;

import static unnamed.DownloadManager.DownloadState.STATE_ERROR;
import static unnamed.DownloadManager.DownloadState.STATE_FINISHED;
import static unnamed.DownloadManager.DownloadState.STATE_QUEUING;
import static unnamed.DownloadManager.DownloadState.STATE_STARTED;
import static unnamed.DownloadManager.DownloadState.STATE_STOPPED;

import android.content.Context;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.Download;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;
import com.torvonex.videoplayer.ad.online.model.bean.next.VideoSeason;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Implements DownloadProgressListener so that startTask can hand itself to the engine as the
 * receiver of progress, size and error callbacks.
 */
public final class DownloadManager implements DownloadProgressListener {

    private Context context;
    /**
     * Root for downloaded files: non-episode files sit directly under it, named from their URL,
     * while episode files go in a subdirectory named by the episode's seasonId.
     */
    private File directory;
    /**
     * Runs the Runnables posted by notifyListeners and by the engine callbacks, so queue draining
     * and listener calls happen there rather than on the caller's thread.
     */
    private Executor2 executor;
    private DownloadOperations engine;
    Set<TaskListener> listeners;

    DownloadDao taskDatabase;
    /**
     * Counter snapshots taken at beginTransaction and markTransactionSuccessful; endTransaction
     * copies them back, undoing any counter change made after the last successful mark.
     */
    private int savedQueuedCount;
    private int savedActiveCount;
    /**
     * In-memory counts of tasks in STATE_QUEUING and STATE_STARTED; decrements clamp at zero, and
     * only drainQueue increments activeCount, and only while it is zero, so it never exceeds one.
     */
    int queuedCount;
    int activeCount;

    public DownloadManager(Context context,
                           File directory,
                           Executor2 executor) {
        this.context = context;
        this.directory = directory;
        this.taskDatabase = new DownloadDao(context);
        this.executor = executor;
        engine = new HttpDownloadEngine();
        listeners = new HashSet<>();
    }

    /**
     * Reads the state straight from the DAO, not from any in-memory task object; the ready flag is
     * set on first use but nothing here waits on it.
     */
    public final DownloadState getStatus(String resourceId) {
        if (!ready)
            markReady();
        return taskDatabase.queryStatus(resourceId);
    }

    public final DownloadTask getTask(String resourceId) {
        if (!ready)
            markReady();
        return taskDatabase.query(resourceId);
    }

    /**
     * Starts at most 1 - queuedCount tasks from the list. Example: queuedCount 0 gives an upper
     * bound of 1, so with quit 3 only the first task starts. With queuedCount 1 or more the bound
     * is zero or negative and, for non-negative quit, nothing starts. Every element is cast to
     * FeedTask.
     */
    final void startTasks(List<DownloadTask> tasks, int quit, int queuedCount) {
        if (tasks != null) {
            int upbound = 1 - queuedCount;
            if (quit >= upbound) {
                for (int i = 0; i < upbound; i++)
                    startTask((FeedTask) tasks.get(i));
            } else {
                for (DownloadTask task : tasks) {
                    startTask((FeedTask) task);
                }
            }
        }
    }

    /**
     * Returns any stored task for the feed id unchanged; otherwise creates, queues and stores a
     * new one. Unlike the music and movie variants, a failure is reported and yields null, and
     * endTransaction reverts the queued counter.
     */
    public final DownloadTask addShortVideo(Feed feed, int format) {
        DownloadTask task = (ShortVideoTask) getTask(feed.getId());
        if (task == null) {
            beginTransaction();
            try {
                task = new ShortVideoTask(feed, format);
                // Queuing before the insert makes the stored record and queuedCount agree that the
                // task is waiting.
                enqueue(task);
                taskDatabase.addShortVideo((ShortVideoTask) task);
                markTransactionSuccessful();
                // Posted only after the commit; the executor then drains the queue, which may
                // start this task at once if nothing is active.
                notifyListeners();
            } catch (Exception e) {
                ErrorReporter.report(e);
                task = null;
            } finally {
                endTransaction();
            }
        }
        return task;
    }

    /**
     * Same flow as addShortVideo, but an exception propagates to the caller after endTransaction
     * has rolled back both the DAO and the queued counter.
     */
    public final DownloadTask addMusicVideo(Feed feed, int format) {
        DownloadTask task = (MusicVideoTask) getTask(feed.getId());
        if (task == null) {
            beginTransaction();
            try {
                task = new MusicVideoTask(feed, format);
                enqueue(task);
                taskDatabase.addMusicVideo((MusicVideoTask) task);
                markTransactionSuccessful();
                notifyListeners();
            } finally {
                endTransaction();
            }
        }
        return task;
    }

    /**
     * Movie counterpart of addMusicVideo, with the same propagate-on-failure behaviour.
     */
    public final DownloadTask addMovieVideo(Feed feed, int format) {
        DownloadTask task = (MovieVideoTask) getTask(feed.getId());
        if (task == null) {
            beginTransaction();
            try {
                task = new MovieVideoTask(feed, format);
                enqueue(task);
                taskDatabase.addMovieVideo((MovieVideoTask) task);
                markTransactionSuccessful();
                notifyListeners();
            } finally {
                endTransaction();
            }
        }
        return task;
    }

    /**
     * Stores the show, season and episodes not yet present, all in one transaction, and returns
     * only the newly created tasks; records that already existed are neither returned nor
     * re-queued. An empty feed list still creates the show and season records when they are
     * missing.
     */
    public final Set<DownloadTask> addTvShow(TvShow show, VideoSeason season,
                                             List<Feed> list, int format) {
        beginTransaction();
        List<DownloadTask> taskList = new LinkedList<>();
        Set<DownloadTask> set = new HashSet<>();
        try {
            DownloadTask show2 = (TvShowTask) getTask(show.getId());
            if (show2 == null) {
                show2 = new TvShowTask(show);
                taskDatabase.addTVShow((TvShowTask) show2);
                taskList.add(show2);
            }

            DownloadTask season2 = (TvShowSeasonTask) getTask(season.getId());
            if (season2 == null) {
                // The show's id becomes the season task's seasonId.
                season2 = new TvShowSeasonTask(season, show2.resource.getId());
                taskDatabase.addTVShowSeason((TvShowSeasonTask) season2);
                taskList.add(season2);
            }

            TvShowEpisodeTask vodTask;
            for (Feed feed : list) {
                vodTask = (TvShowEpisodeTask) getTask(feed.getId());
                if (vodTask == null) {
                    // The season's resource id is passed as the episode's tvShowId and tag, and
                    // the season task's seasonId (the show id for a season created here) as its
                    // seasonId. remove and startTask depend on this pairing when counting siblings
                    // and locating the episode directory.
                    vodTask = new TvShowEpisodeTask(feed, format,
                            season2.resource.getId(), ((TvShowSeasonTask) season2).seasonId);
                    taskDatabase.addTVShowVideo(vodTask);
                    taskList.add(vodTask);
                }
            }

            // Only episodes are downloadable, so show and season records are stored but never
            // counted in queuedCount or started.
            for (DownloadTask task : taskList) {
                if (task.isDownloadable()) {
                    enqueue(task);
                }
            }

            set.addAll(taskList);
            markTransactionSuccessful();
            notifyListeners();
        } finally {
            endTransaction();
        }
        return set;
    }

    /**
     * Moves a queued or running downloadable task to STATE_STOPPED. A task in any other state
     * comes back unchanged, with no transaction and no notification. Show and season tasks throw
     * RuntimeException.
     */
    public final DownloadTask pause(DownloadTask task) {
        if (task.isDownloadable()) {
            if (task.state == STATE_QUEUING || task.state == STATE_STARTED) {
                beginTransaction();
                try {
                    changeState(task);
                    markTransactionSuccessful();
                    notifyListeners();
                } finally {
                    endTransaction();
                }
            }
            return task;
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Puts a stopped or failed task back in the queue; the notification then lets drainQueue start
     * it if no download is active.
     */
    public final DownloadTask resume(DownloadTask task) {
        if (task.isDownloadable()) {
            if (task.state == STATE_STOPPED || task.state == STATE_ERROR) {
                beginTransaction();
                try {
                    changeState(task);
                    markTransactionSuccessful();
                    notifyListeners();
                } finally {
                    endTransaction();
                }
            }
            return task;
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Deletes a task and, for TV content, the records that depend on it, and returns every record
     * taken out. softRemove true also deletes downloaded files. Only the single-video branch posts
     * a notification.
     */
    public final Set<DownloadTask> remove(DownloadTask task, boolean softRemove) {
        DownloadTask tvShowTask;
        int remainingSeasons;
        int remainingEpisodes;
        Set<DownloadTask> removedTasks;
        Set<DownloadTask> updatedTasks;
        if (!(task instanceof ShortVideoTask) && !(task instanceof MusicVideoTask)
                && !(task instanceof MovieVideoTask)) {
            if (task instanceof TvShowSeasonTask) {
                beginTransaction();
                try {
                    removedTasks = new HashSet<>();
                    // Counted before any deletion. The season task's seasonId holds the parent
                    // show id, so this counts the show's seasons; at one or fewer the show record
                    // is removed as well.
                    remainingSeasons = taskDatabase.seasonCount(((TvShowSeasonTask) task).seasonId);
                    String id = task.resource.getId();
                    if (!ready)
                        markReady();
                    // The fully loaded season carries its episodes list, which drives the
                    // per-episode deletes below.
                    TvShowSeasonTask seasonTask = taskDatabase.querySeasonFully(id);
                    Iterator<DownloadTask> iter = seasonTask.episodes.iterator();
                    while (iter.hasNext()) {
                        DownloadTask episodeTask = iter.next();
                        deleteTask(episodeTask, softRemove);
                        removedTasks.add(episodeTask);
                    }
                    deleteTask(seasonTask, softRemove);
                    removedTasks.add(seasonTask);
                    if (remainingSeasons <= 1) {
                        removedTasks.add(taskDatabase.query(((TvShowSeasonTask) task).seasonId));
                        taskDatabase.delete(((TvShowSeasonTask) task).seasonId);
                    }
                    markTransactionSuccessful();
                } finally {
                    endTransaction();
                }
                return removedTasks;
            } else if (task instanceof TvShowTask) {
                beginTransaction();
                try {
                    removedTasks = new HashSet<>();
                    // Each season comes back with its episodes, so the show is taken apart from
                    // the bottom up: episodes, then their season, then the show itself.
                    List<TvShowSeasonTask> seasonTasks = taskDatabase
                            .queryTVShowFully(task.resource.getId());
                    Iterator<TvShowSeasonTask> iter1 = seasonTasks.iterator();
                    while (iter1.hasNext()) {
                        TvShowSeasonTask seasonTask = (TvShowSeasonTask) iter1.next();
                        Iterator<DownloadTask> iter2 = seasonTask.episodes.iterator();
                        while (iter2.hasNext()) {
                            DownloadTask episodeTask = iter2.next();
                            deleteTask(episodeTask, softRemove);
                            removedTasks.add(episodeTask);
                        }
                        deleteTask(seasonTask, softRemove);
                        removedTasks.add(seasonTask);
                    }
                    deleteTask(task, softRemove);
                    removedTasks.add(task);
                    // With softRemove the show's whole download directory is removed recursively.
                    if (softRemove) {
                        deleteFile(task.resource.getId());
                    }
                    markTransactionSuccessful();
                } finally {
                    endTransaction();
                }
                return removedTasks;
            } else if (task instanceof TvShowEpisodeTask) {
                updatedTasks = null;
                beginTransaction();
                try {
                    removedTasks = new HashSet<>();
                    deleteTask(task, softRemove);
                    removedTasks.add(task);
                    if (task instanceof TvShowEpisodeTask) {
                        updatedTasks = new HashSet<>();
                        // tvShowId holds the season id (see addTvShow), so this counts the
                        // episodes left in the season after the delete above; at zero the season
                        // record goes too.
                        remainingEpisodes = taskDatabase.episodeCount(((TvShowEpisodeTask) task).tvShowId);
                        if (remainingEpisodes <= 0) {
                            tvShowTask = taskDatabase.query(((TvShowEpisodeTask) task).tvShowId);
                            updatedTasks.add(tvShowTask);
                            taskDatabase.delete(((TvShowEpisodeTask) task).tvShowId);
                        }
                        // seasonId holds the show id, so the show record is dropped once nothing
                        // remains under it, together with its directory when softRemove is set.
                        remainingEpisodes = taskDatabase.seasonCount(((TvShowEpisodeTask) task).seasonId);
                        if (remainingEpisodes <= 0) {
                            tvShowTask = taskDatabase.query(((TvShowEpisodeTask) task).seasonId);
                            updatedTasks.add(tvShowTask);
                            taskDatabase.delete(((TvShowEpisodeTask) task).seasonId);
                            if (softRemove) {
                                deleteFile(((TvShowEpisodeTask) task).seasonId);
                            }
                        }
                    }
                    if (updatedTasks != null) {
                        removedTasks.addAll(updatedTasks);
                    }
                    markTransactionSuccessful();
                } finally {
                    endTransaction();
                }
                return removedTasks;
            } else {
                // Reached for any other DownloadTask subclass, such as a plain FeedTask.
                throw new RuntimeException();
            }
        } else {
            beginTransaction();
            try {
                deleteTask(task, softRemove);
                markTransactionSuccessful();
                notifyListeners();
                removedTasks = new HashSet<>(Arrays.asList(new DownloadTask[] {task}));
            } finally {
                endTransaction();
            }
        }
        return removedTasks;
    }

    /**
     * Changes only the in-memory state and counter; callers persist the task themselves.
     */
    private void enqueue(DownloadTask task) {
        task.state = STATE_QUEUING;
        incrementQueued();
    }

    /**
     * Must pair with endTransaction in a finally block, since the counter snapshot is restored
     * there.
     */
    private void beginTransaction() {
        taskDatabase.beginTransaction();
        savedQueuedCount = queuedCount;
        savedActiveCount = activeCount;
    }

    /**
     * Restores the counters to the last snapshot. Example: queuedCount is 2, enqueue raises it to
     * 3, then the insert throws; endTransaction puts it back to 2. After a successful mark the
     * snapshot already holds 3, so nothing changes.
     */
    private void endTransaction() {
        taskDatabase.endTransaction();
        queuedCount = savedQueuedCount;
        activeCount = savedActiveCount;
    }

    /**
     * Commits the DAO work and moves the counter snapshot forward, so the following endTransaction
     * keeps the new values.
     */
    private void markTransactionSuccessful() {
        taskDatabase.successTransaction();
        savedQueuedCount = queuedCount;
        savedActiveCount = activeCount;
    }

    /**
     * Flips a task between waiting or running and not running, keeping the matching counter in
     * step and persisting the new state. Finished tasks are left as they are.
     */
    private void changeState(DownloadTask task) {
        if (task.state == STATE_QUEUING) {
            decrementQueued();
            task.state = STATE_STOPPED;
            taskDatabase.update(task);
        } else if (task.state == STATE_STARTED) {
            decrementActive();
            // stop sets STATE_STOPPED and, for feed tasks, also tells the engine to halt this
            // resource id.
            task.stop(engine);
            taskDatabase.update(task);
        } else if (task.state == STATE_STOPPED || task.state == STATE_ERROR) {
            incrementQueued();
            task.state = STATE_QUEUING;
            taskDatabase.update(task);
        }
    }

    /**
     * Frees the task's counter slot before its record is deleted, then stops and cancels any
     * engine work for it. softRemove additionally deletes its files.
     */
    private void deleteTask(DownloadTask task, boolean softRemove) {
        if (task.isDownloadable()) {
            if (task.state == STATE_QUEUING) {
                decrementQueued();
            } else if (task.state == STATE_STARTED) {
                decrementActive();
            }
        }
        taskDatabase.delete(task);
        task.stop(engine);
        task.cancel(engine);
        if (softRemove) {
            DownloadState state = getStatus(task.resource.getId());
            if (state != STATE_FINISHED && state != STATE_ERROR && task.isDownloadable()) {
                pause(task);
            }

            String url;
            File file;
            if (task instanceof ShortVideoTask) {
                url = ((ShortVideoTask) task).url;
                file = FileUtils.getDownloadFile(directory, url);
                // If the complete file cannot be deleted, falls back to deleting the partial file
                // for the same URL.
                if (!FileUtils.delete(file)) {
                    file = FileUtils.getPartialFile(directory, url);
                    FileUtils.delete(file);
                }
            } else if (task instanceof TvShowSeasonTask) {
                // nothing to do
            } else if (task instanceof TvShowTask) {
                deleteFile(task.resource.getId());
            } else if (task instanceof TvShowEpisodeTask) {
                // Episode files live in the directory named by seasonId, with the same
                // complete-then-partial fallback.
                file = getTempFile(((TvShowEpisodeTask) task).seasonId);
                url = ((TvShowEpisodeTask) task).url;
                if (!FileUtils.delete(FileUtils.getDownloadFile(file, url))) {
                    file = FileUtils.getPartialFile(file, url);
                    FileUtils.delete(file);
                }
            }
        }
    }

    /**
     * Draining and listener calls both happen on the executor, so every listener receives the same
     * set of tasks that were just started.
     */
    final void notifyListeners() {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                Set<DownloadTask> tasks = drainQueue();
                for (final TaskListener listener : listeners) {
                    listener.onTasksChanged(tasks);
                }
            }
        });
    }

    /**
     * Starts queued tasks while none is active, so at most one download runs. Example: with
     * queuedCount 3 and activeCount 0, one pass takes taskDatabase.next(), leaving the counts at 2
     * and 1, and the loop ends. Returns the started task plus, for an episode, its two parent
     * records, or an empty set.
     */
    final Set<DownloadTask> drainQueue() {
        Set<DownloadTask> set = null;
        beginTransaction();
        try {
            set = new HashSet<>();
            while (!(activeCount > 0) && !(queuedCount == 0)) {
                // The counters move inside the transaction, so a failure in start, update or
                // startTask reverts them.
                decrementQueued();
                activeCount++;
                DownloadTask task = taskDatabase.next();
                task.start(engine);
                taskDatabase.update(task);
                startTask((FeedTask) task);
                set.add(task);
                if (task instanceof TvShowEpisodeTask) {
                    set.add(taskDatabase.query(((TvShowEpisodeTask) task).tvShowId));
                    set.add(taskDatabase.query(((TvShowEpisodeTask) task).seasonId));
                }
            }
            markTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return set;
    }

    /**
     * Passes this manager as the callback and the resource id as the tag; the callbacks cast the
     * tag back to String to look the task up again.
     */
    final void startTask(FeedTask task) {
        if (task instanceof TvShowEpisodeTask) {
            File f = getTempFile(((TvShowEpisodeTask) task).seasonId);
            f = FileUtils.getDownloadFile(f, task.url);
            engine.startWithUrl(task.resource.getId(), task.url,
                    f.getAbsolutePath(), this);
        } else {
            File f = getFile(task.url);
            engine.startWithUrl(task.resource.getId(), task.url, f.getAbsolutePath(), this);
        }
    }

    private File getFile(String url) {
        return FileUtils.getDownloadFile(directory, url);
    }

    /**
     * Returns the subdirectory of the download root named by the given id.
     */
    private File getTempFile(String id) {
        return FileUtils.getDirectory(directory, id);
    }

    /**
     * Recursively removes the per-id subdirectory, which takes every episode file stored under it
     * along with it.
     */
    private void deleteFile(String seasonId) {
        File f = getTempFile(seasonId);
        FileUtils.deleteRecursive(f);
    }

    /**
     * Set by getStatus, getTask and the season branch of remove; in this class it is read only by
     * those same guards.
     */
    volatile boolean ready;
    final synchronized void markReady() {
        ready = true;
    }

    @Override
    public final void onProgress(final Object tag, final long total, final long all) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                FeedTask task = (FeedTask) getTask((String) tag);
                task.downloadedBytes = total;
                task.totalBytes = all;
                taskDatabase.update(task);
                if (total < all) {
                    for (final TaskListener listener : listeners) {
                        listener.onTaskUpdated(task, tag);
                    }
                }
            }
        });
    }

    @Override
    public final void onSizeUpdated(final Object tag, final long total, final long all) {
        executor.execute((new Runnable() {
            @Override
            public final void run() {
                FeedTask task = (FeedTask) getTask((String) tag);
                if (task != null) {
                    task.downloadedBytes = total;
                    task.totalBytes = all;
                    if (total != all) {
                        task.state = DownloadState.STATE_ERROR;
                        onError(tag, new Exception("received size is smaller than file all size."));
                    } else {
                        task.state = DownloadState.STATE_FINISHED;
                        decrementActive();
                    }
                    taskDatabase.update(task);
                    // Draining after the slot is freed lets the next queued task start.
                    notifyListeners();
                    for (final TaskListener listener : listeners) {
                        listener.onItemUpdated(task, tag);
                    }
                }
            }
        }));
    }

    @Override
    public final void onError(final Object tag, final Throwable throwable) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                FeedTask task = (FeedTask) getTask((String) tag);
                task.state = STATE_ERROR;
                decrementActive();
                taskDatabase.update(task);
                notifyListeners();
                for (final TaskListener listener : listeners) {
                    listener.onItemFailed(task, throwable, tag);
                }
            }
        });
    }

    /**
     * Clamped so that repeated decrements, e.g. from deleting and then pausing the same task,
     * cannot drive the count below zero.
     */
    private void decrementQueued() {
        queuedCount--;
        if (queuedCount < 0)
            queuedCount = 0;
    }

    private void incrementQueued() {
        queuedCount++;
    }

    /**
     * Same clamp for the active count.
     */
    final void decrementActive() {
        activeCount--;
        if (activeCount < 0)
            activeCount = 0;
    }

    /**
     * Movie download; adds nothing to FeedTask and is told apart only by its type in add and
     * remove.
     */
    public static final class MovieVideoTask extends FeedTask {

        public MovieVideoTask(){

        }

        public MovieVideoTask(Feed feed, int format) {
            super(feed, format);
        }

    }

    public static final class MusicVideoTask extends FeedTask {

        public MusicVideoTask(){

        }

        public MusicVideoTask(Feed feed, int format) {
            super(feed, format);
        }

    }

    public static final class ShortVideoTask extends FeedTask {

        public ShortVideoTask() {

        }

        public ShortVideoTask(Feed feed, int format) {
            super(feed, format);
        }

    }

    /**
     * Episode download; its two id fields point to its parent records, in the pairing set up by
     * addTvShow.
     */
    public static final class TvShowEpisodeTask extends FeedTask {

        int seasonNum;
        int episodeNum;
        String tvShowId;
        String seasonId;

        public TvShowEpisodeTask(){

        }

        public TvShowEpisodeTask(Feed feed, int format, String tvShowId, String seasonId) {
            super(feed, format, tvShowId);
            this.episodeNum = feed.getEpisodeNum();
            this.seasonNum = feed.getSeasonNum();
            this.tvShowId = tvShowId;
            this.seasonId = seasonId;
        }

    }

    /**
     * Season record; not downloadable, so it is never queued or started.
     */
    public static final class TvShowSeasonTask extends DownloadTask {
        public List<DownloadTask> episodes;
        public String seasonId;

        public TvShowSeasonTask(){
            episodes = new ArrayList<>();
        }

        public TvShowSeasonTask(VideoSeason season, String tvShowId) {
            super(season, tvShowId);
            episodes = new ArrayList<>();
            // The show id passed in is stored as seasonId, which remove and the episode tasks
            // later use to reach the show.
            this.seasonId = tvShowId;
        }

        @Override
        final boolean isDownloadable() {
            return false;
        }

    }

    /**
     * Show record; not downloadable, so it is never counted or started, and its count fields are
     * not updated in this class.
     */
    public static final class TvShowTask extends DownloadTask {

        public int totalSeasons;
        public int downloadedSeasons;
        public int totalEpisodes;
        public int downloadedEpisodes;
        public long pendingCount;

        public TvShowTask(){

        }

        public TvShowTask(TvShow tvShow) {
            super(tvShow);
        }

        @Override
        final boolean isDownloadable() {
            return false;
        }

    }

    /**
     * Base for every downloadable task: holds the URL and the byte progress that the engine
     * callbacks keep up to date.
     */
    public static class FeedTask extends DownloadTask {
        String description;
        int index;
        public long downloadedBytes;
        public long totalBytes;
        public String url;

        public FeedTask(){
        }

        public FeedTask(Feed feed, int format) {
            this(feed, format, null);
        }

        /**
         * format selects an entry of the feed's download metadata list by index; for format 1 the
         * second entry's URL and description are used. With no metadata, url and description stay
         * null, and a format past the end makes List.get throw IndexOutOfBoundsException.
         */
        public FeedTask(Feed feed, int format, String tag) {
            super(feed, tag);
            this.index = format;
            List<Download> downloads = feed.getDownloadMetadata();
            if (!CollectionUtils.isEmpty(downloads)) {
                Download download = downloads.get(format);
                this.url = download.url;
                this.description = download.desc;
            }
        }

        @Override
        final boolean isDownloadable() {
            return true;
        }

        @Override
        final void start(DownloadOperations dispatcher) {
            super.start(dispatcher);
        }

        @Override
        final void stop(DownloadOperations dispatcher) {
            // Sets STATE_STOPPED first, then halts the engine transfer keyed by the resource id.
            super.stop(dispatcher);
            dispatcher.stop(resource.getId());
        }

        @Override
        final void cancel(DownloadOperations dispatcher) {
            super.cancel(dispatcher);
            dispatcher.cancel(resource.getId());
        }
    }

    /**
     * Base record shared by all task kinds; state starts as STATE_QUEUING on every constructor
     * path.
     */
    public static abstract class DownloadTask {
        long createdTime;
        public String poster;
        String tag;
        public OnlineResource resource;
        public DownloadState state;

        /**
         * Leaves every field except state at its default value.
         */
        public DownloadTask(){
            state = STATE_QUEUING;
        }

        /**
         * Keeps only the id, type and name of the resource in a new OnlineResource, plus one
         * poster chosen by type. The byte parameter only separates this constructor's signature.
         */
        private DownloadTask(OnlineResource resource, String tag, byte b) {
            state = STATE_QUEUING;
            this.resource = new OnlineResource();
            this.resource.setId(resource.getId());
            ResourceType type = resource.getType();
            this.resource.setType(type);
            this.resource.setName(resource.getName());
            // Feeds and shows take their first poster, and seasons their first image; any other
            // type leaves poster null.
            if (type instanceof ResourceType.FeedType) {
                poster = ((Feed) resource).getPoster(0);
            } else if (ResourceTypeChecks.isTvShow(type)) {
                poster = ((TvShow) resource).getPoster(0);
            } else if (ResourceTypeChecks.isTvSeason(type)) {
                poster = ((VideoSeason) resource).getImages().get(0);
            }
            this.tag = tag;
            this.createdTime = System.currentTimeMillis();
        }

        public DownloadTask(OnlineResource resource, String tag) {
            this(resource, tag, (byte) 0);
        }

        public DownloadTask(OnlineResource resource) {
            this(resource, null);
        }

        abstract boolean isDownloadable();

        void start(DownloadOperations dispatcher) {
            this.state = STATE_STARTED;
        }

        void stop(DownloadOperations dispatcher) {
            this.state = STATE_STOPPED;
        }

        void cancel(DownloadOperations dispatcher) {

        }
    }

    public enum DownloadState {
        STATE_QUEUING,
        STATE_STARTED,
        STATE_STOPPED,
        STATE_FINISHED,
        STATE_ERROR;

        /**
         * Linear search by ordinal, so the declaration order above fixes the mapping: 3 gives
         * STATE_FINISHED, while any value outside 0 to 4 throws.
         */
        public static DownloadManager.DownloadState fromOrdinal(int ordinal) {
            DownloadManager.DownloadState[] states;
            int count = (states = values()).length;
            for (int index = 0; index < count; ++index) {
                DownloadManager.DownloadState i = states[index];
                if (i.ordinal() == ordinal) {
                    return i;
                }
            }
            throw new RuntimeException("unknown state: " + ordinal);
        }
    }

    /**
     * Receives every Runnable this manager posts: queue drains and engine callbacks.
     */
    public interface Executor2 {
        void execute(Runnable task);
    }

    /**
     * onTasksChanged gets the set drained in notifyListeners, onTaskUpdated gets progress,
     * onItemUpdated gets completion and onItemFailed gets errors; all are called on the executor.
     */
    public interface TaskListener {
        void onTasksChanged(Set<DownloadTask> tasks);
        void onItemUpdated(DownloadTask task, Object id);
        void onItemFailed(DownloadTask task, Throwable throwable, Object id);
        void onTaskUpdated(FeedTask task, Object id);
    }

}
