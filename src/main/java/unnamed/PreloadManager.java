/*
 * Preloads the start of online video feeds into a disk cache in the background, one feed at a
 * time, driven by EventBus events. ResourceEvent queues FeedPreloadTasks, PlaybackCancelEvent
 * suspends and interrupts the running load, and PlaybackResumeEvent lifts the suspension and
 * starts the next task. startNextTask hands the queue head to a PreloadRunnable on the executor
 * without removing it. The runnable reads the manifest and tries DASH, falling back to HLS, then
 * reads the chosen initialization, key and first segments through a caching data source. It then
 * calls onTaskFinished, which removes the head unless the run was interrupted, so an interrupted
 * feed is retried later.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.PlayInfo;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.util.UriUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class PreloadManager {
    private final Analytics.TaskRunner executor;
    /**
     * The task whose runnable is in flight, or null when idle; while it is set, startNextTask
     * starts nothing.
     */
    private volatile FeedPreloadTask currentTask;
    /**
     * Pending feeds in arrival order; the head is the one loading and stays queued until it
     * finishes without interruption.
     */
    final Deque<FeedPreloadTask> taskQueue;
    final Context context;
    final DiskCache dataSourceFactory;
    /**
     * Count of cancel events not yet matched by resume events, and no new task starts while it is
     * above zero. Example: two cancels then one resume leave 1, so loading stays paused.
     */
    volatile int suspendCount;
    /**
     * Thread running the current PreloadRunnable, kept so a cancel event can interrupt it; null
     * when nothing is loading.
     */
    volatile Thread loadThread;

    public PreloadManager(final Context context, final DiskCache cache) {
        this.context = context;
        this.dataSourceFactory = cache;
        this.taskQueue = new LinkedList<FeedPreloadTask>();
        this.executor = new Analytics.TaskRunner(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEvent(final PlaybackCancelEvent playbackCancelEvent) {
        synchronized (this) {
            // Suspends before interrupting so that the interrupted run's onTaskFinished does not
            // immediately start another task.
            ++this.suspendCount;
            if (this.loadThread != null) {
                this.loadThread.interrupt();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEvent(final PlaybackResumeEvent playbackResumeEvent) {
        synchronized (this) {
            // startNextTask still does nothing while other cancels remain unmatched or a task is
            // running.
            --this.suspendCount;
            this.startNextTask();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEvent(final ResourceEvent preloadEvent) {
        final OnlineResource resource = preloadEvent.resource;
        // A single resource takes precedence; the list is used only when no single resource is
        // set, and with neither set nothing happens.
        if (resource != null) {
            preloadEvent.preloadResource(resource, this);
        } else {
            final List resources = preloadEvent.resources;
            if (resources == null) {
                return;
            }
            for (final OnlineResource onlineResource : (List<OnlineResource>)resources) {
                preloadEvent.preloadResource(onlineResource, this);
            }
        }
    }

    final synchronized void onTaskFinished(final boolean preempted) {
        // Requires currentTask to be non-null, since it is read here before being cleared.
        Object[] array = { preempted, this.currentTask.feed.getId(), this.currentTask.feed.getTitle() };
        this.currentTask = null;
        // A preempted task stays at the queue head, so the next startNextTask runs the same feed
        // again; otherwise the finished head is removed.
        if (!preempted) {
            this.taskQueue.poll();
        }
        // Skipped while suspended; the matching PlaybackResumeEvent restarts the queue.
        if (this.suspendCount <= 0) {
            this.startNextTask();
        }
    }

    final synchronized void startNextTask() {
        if (this.currentTask != null || this.suspendCount > 0) {
            return;
        }
        try {
            // getFirst peeks without removing and throws NoSuchElementException on an empty queue,
            // which is the idle case caught below.
            this.currentTask = this.taskQueue.getFirst();
            final FeedPreloadTask task = this.currentTask;
            this.executor.execute(new PreloadRunnable(task));
        } catch (NoSuchElementException ex) {
            // nothing queued
        }
    }

    /**
     * Walks the cause chain, stopping at a null cause or at a throwable already seen, so a cyclic
     * chain ends. Returns true if any link is an InterruptedException or InterruptedIOException.
     * Example: a RuntimeException whose cause is an InterruptedIOException gives true.
     */
    public static boolean isInterruption(Throwable t) {
        final ArrayList objects = new ArrayList();
        while (t != null && !objects.contains(t)) {
            objects.add(t);
            t = t.getCause();
        }
        for (Object o : objects) {
            if (o instanceof InterruptedException || ((Throwable) o instanceof InterruptedIOException)) {
                return true;
            }
        }
        return false;
    }

    public static final class PreloadCandidate implements Comparable {
        // region instance variables
        public final DataSpec dataSpec;
        private final long durationMs;
        public final long startTimeMs;
        // endregion

        @Override
        public final int compareTo(final Object o) {
            // Orders by start time only, ascending; e.g. 1000 against 3000 gives a difference of
            // -2000 and returns -1.
            final long n = this.startTimeMs - ((PreloadCandidate)o).startTimeMs;
            if (n == 0L) {
                return 0;
            }
            return (n < 0L) ? -1 : 1;
        }

        // region constructor
        public PreloadCandidate(final long startTimeMs, final long durationMs, final DataSpec dataSpec) {
            this.startTimeMs = startTimeMs;
            this.durationMs = durationMs;
            this.dataSpec = dataSpec;
        }
        // endregion
    }


    /**
     * Queue entry for one feed. Its static helpers build and drain the preload candidates for DASH
     * and HLS, and dataSource is set by the runnable before loading.
     */
    public static final class FeedPreloadTask implements TypedEvent {
        public final Feed feed;

        // region constructor
        public FeedPreloadTask(final Feed feed) {
            this.feed = feed;
        }
        // endregion

        @Override
        public final void post() {
            EventBus.getDefault().post(this);
        }

        // region instance variables
        public static final byte[] buffer = new byte[4096];
        DiskCache dataSource;
        // endregion

        static void preloadBestSegment(final DataSource dataSource, final HlsMasterPlaylist masterPlaylist) throws IOException {
            // No variants means no media playlist to load, so nothing is preloaded.
            if (masterPlaylist.variants.size() == 0) {
                return;
            }
            // Keyed by URL so that variants whose URL is also an audio or subtitle rendition can
            // be dropped; variants sharing a URL collapse to the last one listed.
            final HashMap<Uri, HlsMasterPlaylist.Variant> map = new HashMap<Uri, HlsMasterPlaylist.Variant>();
            for (final HlsMasterPlaylist.Variant variant : masterPlaylist.variants) {
                map.put(variant.url, variant);
            }
            for (final HlsMasterPlaylist.Rendition variant2 : masterPlaylist.audios) {
                map.remove(variant2.url);
            }
            for (final HlsMasterPlaylist.Rendition variant3 : masterPlaylist.subtitles) {
                map.remove(variant3.url);
            }
            final Iterator<Map.Entry<Uri, HlsMasterPlaylist.Variant>> iterator4 = map.entrySet().iterator();
            while (iterator4.hasNext()) {
                if (iterator4.next().getValue().format.bitrate <= 0) {
                    iterator4.remove();
                }
            }
            final ArrayList<HlsMasterPlaylist.Variant> list = new ArrayList<HlsMasterPlaylist.Variant>(map.values());
            // Sorted by bitrate, highest first.
            Collections.sort(list, (variant6, variant7) -> variant7.format.bitrate - variant6.format.bitrate);
            // first variant below 800 kbps, otherwise the lowest one
            HlsMasterPlaylist.Variant variant9 = null;
            final Iterator<HlsMasterPlaylist.Variant> iterator6 = list.iterator();
            // Example: bitrates 3000000, 1200000, 600000 and 300000 pick 600000; bitrates 2000000
            // and 1000000 pick 1000000, the last one reached.
            while (iterator6.hasNext()) {
                variant9 = iterator6.next();
                if (variant9.format.bitrate < 800000) {
                    break;
                }
            }
            // With no variant left after the filters, the first listed variant is used.
            if (variant9 == null) {
                variant9 = masterPlaylist.variants.get(0);
            }
            drainSegments(dataSource, buildPreloadSegments(dataSource, masterPlaylist, new String[] { variant9.url.toString() }));
        }

        static List<PreloadCandidate> buildPreloadSegments(final DataSource dataSource, final HlsMasterPlaylist masterPlaylist, final String[] array) throws IOException {
            final HashSet<Uri> set = new HashSet<Uri>();
            final ArrayList<PreloadCandidate> list = new ArrayList<PreloadCandidate>();
            // Runs once and uses only array[0]; the URL is resolved against the master playlist's
            // base URI.
            for (int i = 0; i <= 0; ++i) {
                final String s = array[0];
                final Uri resolve = UriUtil.resolveToUri(masterPlaylist.baseUri, s);
                // The cast requires the URL to name a media playlist; a master playlist here
                // throws ClassCastException.
                final HlsMediaPlaylist mediaPlaylist = (HlsMediaPlaylist)fetchManifest(dataSource, resolve);
                long startTimeUs = Long.MIN_VALUE;
                if (mediaPlaylist != null) {
                    startTimeUs = mediaPlaylist.startTimeUs;
                }
                // The media playlist itself is queued first, so its bytes reach the cache too; its
                // start time is Long.MIN_VALUE when the playlist is null.
                list.add(new PreloadCandidate(startTimeUs, -1L, new DataSpec(resolve)));
                if (mediaPlaylist != null) {
                    // Only the first segment's initialization segment and the first media segment
                    // are taken, so the preload covers the start of the stream.
                    final HlsMediaPlaylist.Segment initSegment = mediaPlaylist.segments.isEmpty() ? null : mediaPlaylist.segments.get(0).initializationSegment;
                    if (initSegment != null) {
                        addSegmentCandidates(list, mediaPlaylist, initSegment, set);
                    }
                    final List<HlsMediaPlaylist.Segment> segments = mediaPlaylist.segments;
                    if (segments.size() > 0) {
                        addSegmentCandidates(list, mediaPlaylist, segments.get(0), set);
                    }
                }
            }
            return (List)list;
        }

        private static void addSegmentCandidates(final ArrayList<PreloadCandidate> list, final HlsMediaPlaylist mediaPlaylist, final HlsMediaPlaylist.Segment segment, final HashSet<Uri> set) {
            // Absolute start in microseconds: playlist start plus the segment's offset, e.g. 0 +
            // 6000000 for a segment six seconds in.
            final long n = mediaPlaylist.startTimeUs + segment.relativeStartTimeUs;
            if (segment.fullSegmentEncryptionKeyUri != null) {
                final Uri resolve = UriUtil.resolveToUri(mediaPlaylist.baseUri, segment.fullSegmentEncryptionKeyUri);
                // The URI set suppresses a key already queued, so an initialization segment and a
                // media segment sharing one key fetch it once.
                if (set.add(resolve)) {
                    list.add(new PreloadCandidate(n, -1L, new DataSpec(resolve)));
                }
            }
            final Uri resolve2 = UriUtil.resolveToUri(mediaPlaylist.baseUri, segment.url);
            // Queued after its key, carrying the segment's byte range.
            list.add(new PreloadCandidate(n, -1L, new DataSpec(resolve2, segment.byteRangeOffset, segment.byteRangeLength, null)));
        }

        static HlsPlaylist fetchManifest(final DataSource dataSource, final Uri uri) throws IOException {
            // Loads and parses synchronously on the calling thread; the parsed playlist is then
            // read from the loader's result.
            final ParsingLoader<HlsPlaylist> task =  new ParsingLoader<>(dataSource, new DataSpec(uri, 3), 4, new HlsPlaylistParser());
            task.load();
            return (HlsPlaylist)task.result;
        }

        // region sort methods

        static final int compareByTrackIndexAlt(final AdaptationSet set, final AdaptationSet set2) {
            // Ascending by adaptation set id; the two comparators are identical and sort the video
            // and audio lists.
            return set.id - set2.id;
        }

        static final int compareByTrackIndex(final AdaptationSet set, final AdaptationSet set2) {
            return set.id - set2.id;
        }
        // endregion

        static void drainSegments(final DataSource dataSource, final List<PreloadCandidate> list) {
            for (final PreloadCandidate preloadCandidate : list) {
                try {
                    try {
                        // A length below 1 skips the read loop, but the finally block still closes
                        // the source.
                        if (dataSource.open(preloadCandidate.dataSpec) < 1L) {
                            continue;
                        }
                        // read everything so that it passes through the cache
                        for (int read = dataSource.read(FeedPreloadTask.buffer, 0, FeedPreloadTask.buffer.length); read != -1; read = dataSource.read(FeedPreloadTask.buffer, 0, FeedPreloadTask.buffer.length)) {}
                    } finally {
                        // Closed for every candidate, including skipped and failed ones, before
                        // the next open.
                        dataSource.close();
                    }
                }
                catch (Exception ex) {
                    // Ordinary failures are logged and the next candidate is tried. An
                    // interruption is rethrown wrapped, so the whole run stops and the runnable
                    // can mark the task preempted.
                    Logger.log(ex);
                    if (isInterruption(ex)) {
                        throw new RuntimeException(ex);
                    }
                }
            }
        }

        /**
         * Adds the initialization and index ranges if present, then only the first media segment.
         */
        static void addTrackCandidates(final Period period, final Representation representation, final ArrayList<PreloadCandidate> list) {
            final DashSegmentIndex segmentIndex = representation.getIndex();
            final long n = segmentIndex.getSegmentCount(-9223372036854775807L);
            // Period start converted from milliseconds to microseconds and added to the segment
            // time below.
            final long us = C.msToUs(period.startMs);
            final String id = representation.baseUrl;
            if (representation.getInitializationUri() != null) {
                addRangeCandidate(list, us, -1L, id, representation.getInitializationUri());
            }
            final RangedUri indexRange = representation.getIndexUri();
            if (indexRange != null) {
                addRangeCandidate(list, us, -1L, id, indexRange);
            }
            final long firstSegmentNum = segmentIndex.getFirstSegmentNum();
            // Last segment number. With 0 segments it is first minus 1, so the check below
            // returns; e.g. first 1 and 10 segments give 10.
            final long n2 = firstSegmentNum + n - 1L;
            if (firstSegmentNum > n2) {
                return;
            }
            final long timeUs = segmentIndex.getTimeUs(firstSegmentNum);
            long n3;
            // With two or more segments the duration is the gap to the next start, e.g. 0 and
            // 4000000 give 4000000; a single segment gets -1.
            if (firstSegmentNum < n2) {
                n3 = segmentIndex.getTimeUs(1L + firstSegmentNum) - timeUs;
            }
            else {
                n3 = -1L;
            }
            final Object[] array = { n3 };
            addRangeCandidate(list, us + timeUs, n3, id, segmentIndex.getSegmentUrl(firstSegmentNum));
        }

        /**
         * None gives null and one is returned as is. Otherwise it returns the highest bitrate
         * under 800000 or, if none is under, the lowest; e.g. 5000000, 2500000 and 900000 yield
         * 900000.
         */
        static Representation pickVariant(final AdaptationSet set) {
            if (set.representations.size() <= 0) {
                return null;
            }
            if (set.representations.size() == 1) {
                return set.representations.get(0);
            }
            final ArrayList<Representation> list = new ArrayList<Representation>(set.representations);
            Collections.sort(list, (variant6, variant7) -> variant7.format.bitrate - variant6.format.bitrate);
            for (final Representation next : list) {
                if (next.format.bitrate < 800000) {
                    return next;
                }
            }
            return list.get(list.size() - 1);
        }

        /**
         * Resolves the ranged URI against the representation's base URL and keeps its start
         * offset; for initialization and index ranges durationMs is -1.
         */
        private static void addRangeCandidate(final ArrayList<PreloadCandidate> list,
                                              final long startTimeMs, final long durationMs, final String baseUrl, final RangedUri rangedUri) {
            final DataSpec dataSpec = new DataSpec(rangedUri.resolveUri(baseUrl), rangedUri.start,
                    (rangedUri.length != -1L) ? rangedUri.length : durationMs, null);
            list.add(new PreloadCandidate(startTimeMs, durationMs, dataSpec));
        }
    }

    /**
     * Lifts one suspension taken by a PlaybackCancelEvent.
     */
    public static final class PlaybackResumeEvent implements TypedEvent {
        @Override
        public final void post() {
            EventBus.getDefault().post(this);
        }
    }

    /**
     * Suspends preloading and interrupts the running load; each one needs a matching
     * PlaybackResumeEvent.
     */
    public static final class PlaybackCancelEvent implements TypedEvent {
        @Override
        public final void post() {
            EventBus.getDefault().post(this);
        }
    }

    /**
     * Carries either a single resource or a list for onEvent to queue.
     */
    public static final class ResourceEvent implements TypedEvent {
        OnlineResource resource;
        List resources;

        // region constructor
        public ResourceEvent(OnlineResource resource) {
            this.resource = resource;
        }
        // endregion

        @Override
        public final void post() {
            EventBus.getDefault().post(this);
        }

        /**
         * Queues only preload-enabled feeds of the listed types, and only while
         * CacheConfig.useSharedCache is set. Flows are walked recursively, so nested flows are
         * covered too.
         */
        final void preloadResource(final OnlineResource onlineResource, final PreloadManager preloadManager) {
            final ResourceType type = onlineResource.getType();
            if (onlineResource instanceof Feed && ((Feed)onlineResource).isPreloadEnabled()) {
                final boolean b = ResourceTypeChecks.isShortVideo(type) || ResourceTypeChecks.isMusicVideo(type) || ResourceTypeChecks.isTvEpisode(type) || ResourceTypeChecks.isMusicVideo(type);
                if (b) {
                    final FeedPreloadTask feedPreloadTask = new FeedPreloadTask((Feed)onlineResource);
                    if (CacheConfig.useSharedCache) {
                        // The queue is changed under the manager's lock. startNextTask then takes
                        // the lock itself and starts the load only if idle and not suspended.
                        synchronized (preloadManager) {
                            preloadManager.taskQueue.add(feedPreloadTask);
                        }
                        preloadManager.startNextTask();
                    }
                }
            } else if (onlineResource instanceof ResourceFlow) {
                // Resources that are neither preload-enabled feeds nor flows are ignored.
                final Iterator<OnlineResource> iterator = ((ResourceFlow)onlineResource).getResourceList().iterator();
                while (iterator.hasNext()) {
                    preloadResource(iterator.next(), preloadManager);
                }
            }
        }
    }

    final class PreloadRunnable implements Runnable {
        private final FeedPreloadTask task;

        // region constructor
        PreloadRunnable(final FeedPreloadTask task) {
            this.task = task;
        }
        // endregion

        @Override
        public final void run() {
            final FeedPreloadTask task = this.task;
            final PreloadManager preloadManager = PreloadManager.this;
            // Published before any I/O, so a cancel event can interrupt this thread during the
            // load.
            preloadManager.loadThread = Thread.currentThread();
            task.dataSource = preloadManager.dataSourceFactory;
            // When preloading is not needed the task is dropped, not kept for retry.
            if (!GlobalConfig.needsPreload()) {
                preloadManager.loadThread = null;
                preloadManager.onTaskFinished(false);
                return;
            }
            try {
                // Value from the config, or 2000 when there is none; it is handed to
                // CachingDataSource below.
                final int preloadTime = (GlobalConfig.config != null) ? GlobalConfig.config.getPreloadTime() : 2000;
                final PlayInfo selectPlayInfo = new CodecSelector(task.feed.playInfoList()).selectPlayInfo();
                // No playable entry, so the task is removed from the queue without loading.
                if (selectPlayInfo == null) {
                    final Object[] array = { task.feed.getId(), task.feed.getTitle() };
                    preloadManager.onTaskFinished(false);
                    return;
                }
                final String uri = selectPlayInfo.getUri();
                final Object[] array2 = { uri };
                final UpstreamFactory upstreamFactory = new UpstreamFactory("exo", new HttpSourceConfig());
                // The same disk cache fills all three cache roles of the factory.
                final DualCachingDataSourceFactory factory = new DualCachingDataSourceFactory(upstreamFactory, task.dataSource, task.dataSource, task.dataSource);
                final Uri parse = Uri.parse(uri);
                final DataSource source = factory.createDataSource();
                try {
                    // The manifest is read end to end through the caching factory before it is
                    // parsed below.
                    source.open(new DataSpec(parse, 3));
                    // Bytes land in the shared static buffer and are discarded; reading to the end
                    // is what sends them through the cache.
                    for (int read = source.read(FeedPreloadTask.buffer, 0, FeedPreloadTask.buffer.length); read != -1; read = source.read(FeedPreloadTask.buffer, 0, FeedPreloadTask.buffer.length)) {}
                } finally {
                    source.close();
                }
                final CachingDataSource cachingDataSource = new CachingDataSource(upstreamFactory.create(), task.dataSource, preloadTime);
                HlsPlaylist playlist;
                playlist = null;
                boolean interrupt = false;
                // Every break out of this block reaches onTaskFinished(interrupt) after it, while
                // the HLS path finishes inside.
                dashLoad: {
                    try {
                        final ParsingLoader<Object> task2 = new ParsingLoader<>(cachingDataSource, parse, 4, new DashManifestParser());
                        task2.load();
                        final DashManifest dashManifest = (DashManifest) task2.result;
                        // No period or no adaptation set ends the run as a success, with nothing
                        // cached beyond the manifest.
                        if (dashManifest.getPeriodCount() <= 0) {
                            break dashLoad;
                        }
                        final Period period = dashManifest.getPeriod(0);
                        if (period.adaptationSets.size() <= 0) {
                            break dashLoad;
                        }
                        final ArrayList<AdaptationSet> list = new ArrayList<>();
                        final ArrayList<AdaptationSet> list2 = new ArrayList<>();
                        for (final AdaptationSet adaptationSet : period.adaptationSets) {
                            if (adaptationSet.type == 2) {
                                // video
                                list.add(adaptationSet);
                            } else {
                                if (adaptationSet.type != 1) {
                                    continue;
                                }
                                // audio
                                list2.add(adaptationSet);
                            }
                        }
                        Collections.sort(list, FeedPreloadTask::compareByTrackIndexAlt);
                        Collections.sort(list2, FeedPreloadTask::compareByTrackIndex);
                        // Takes the lowest-id video and audio sets. A manifest missing either kind
                        // throws IndexOutOfBoundsException here, which the catch below treats like
                        // any parse failure, falling back to HLS.
                        final AdaptationSet adaptationSet2 = list.get(0);
                        final AdaptationSet adaptationSet3 = list2.get(0);
                        final Representation variant = FeedPreloadTask.pickVariant(adaptationSet2);
                        final Representation variant2 = FeedPreloadTask.pickVariant(adaptationSet3);
                        final ArrayList<PreloadCandidate> list3 = new ArrayList<PreloadCandidate>();
                        // Representations without a segment index are skipped.
                        if (variant != null && variant.getIndex() != null) {
                            FeedPreloadTask.addTrackCandidates(period, variant, list3);
                        }
                        if (variant2 != null && variant2.getIndex() != null) {
                            FeedPreloadTask.addTrackCandidates(period, variant2, list3);
                        }
                        FeedPreloadTask.drainSegments(cachingDataSource, list3);
                        break dashLoad;
                    }
                    catch (Exception ex2) {
                        // not a usable DASH manifest: fall back to HLS
                        Logger.log(ex2);
                        // An interruption skips the HLS fallback and finishes with the task kept
                        // for retry.
                        if (isInterruption(ex2)) {
                            interrupt = true;
                            break dashLoad;
                        }
                        playlist = FeedPreloadTask.fetchManifest(cachingDataSource, parse);
                    }
                    HlsMasterPlaylist masterPlaylist;
                    if (playlist instanceof HlsMasterPlaylist) {
                        masterPlaylist = (HlsMasterPlaylist) playlist;
                    }
                    else {
                        // A media playlist is wrapped as a one-variant master playlist on its own
                        // base URI, so the code below handles both cases.
                        masterPlaylist = HlsMasterPlaylist.createSingleVariantMasterPlaylist(playlist.baseUri);
                    }
                    // Only the first audio and the first subtitle rendition are preloaded, each
                    // before the video variant.
                    if (masterPlaylist.audios.size() != 0) {
                        FeedPreloadTask.drainSegments(cachingDataSource, FeedPreloadTask.buildPreloadSegments(cachingDataSource, masterPlaylist, new String[] { String.valueOf(masterPlaylist.audios.get(0).url) }));
                    }
                    if (masterPlaylist.subtitles.size() != 0) {
                        FeedPreloadTask.drainSegments(cachingDataSource, FeedPreloadTask.buildPreloadSegments(cachingDataSource, masterPlaylist, new String[] { String.valueOf(masterPlaylist.subtitles.get(0).url) }));
                    }
                    FeedPreloadTask.preloadBestSegment(cachingDataSource, masterPlaylist);
                    // interrupt is always false on this path, so the task is removed.
                    preloadManager.onTaskFinished(interrupt);
                    return;
                }
                preloadManager.onTaskFinished(interrupt);
            }
            catch (Exception ex) {
                Logger.log(ex);
                final boolean interruption = isInterruption(ex);
                if (interruption) {
                    // Interrupted by a cancel event: the feed stays at the queue head and is
                    // retried after resume.
                    preloadManager.onTaskFinished(true);
                }
                else {
                    final String message = ex.getMessage();
                    final Feed feed = task.feed;
                    // A failure event is reported only when the exception has a non-empty message;
                    // the task is removed either way.
                    if (!TextUtils.isEmpty(message)) {
                        final NamedEvent baseAnalyticsEvent = new FilteredEvent("exoPreloadFail", Tracking.generalHandler);
                        final Map<String, Object> params = baseAnalyticsEvent.getParams();
                        if (feed != null) {
                            AnalyticsEvents.putIfNotNull(params, "videoID", feed.getId());
                            AnalyticsEvents.putPublisherInfo(feed, params);
                        }
                        AnalyticsEvents.putIfNotNull(params, "time", System.currentTimeMillis());
                        AnalyticsEvents.putIfNotNull(params, "cause", message);
                        Analytics.track(baseAnalyticsEvent);
                    }
                    preloadManager.onTaskFinished(false);
                }
            } finally {
                synchronized (preloadManager) {
                    // onTaskFinished may already have started the next task on another pool
                    // thread, which could have set loadThread, so only this thread's own entry is
                    // cleared.
                    if (preloadManager.loadThread == Thread.currentThread()) {
                        preloadManager.loadThread = null;
                    }
                }
                // Clears any leftover interrupt flag so the pooled thread does not carry it into
                // its next job.
                Thread.interrupted();
            }
        }
    }
}
