/*
 * Queues events for a configured server and uploads them in batches, keeping each in a local cache
 * so unsent messages survive restarts. `send` filters and builds params on the caller's thread,
 * then EnqueueTask on taskExecutor gives the message the next tmpId, adds it to pendingMessages
 * and the cache, and calls flush. When the network is up, flush takes messages from the front
 * until their estimated size reaches maxBatchBytes, and either hands them to UploadTask on
 * uploadExecutor or, if below the minimum size, puts them back. UploadTask posts the JSON body and
 * always queues UploadCallback, which deletes the batch from the cache on success or requeues it.
 * The tasks that touch shared state lock the tracker instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.torvonex.tracking.bean.TrackingBody;
import com.torvonex.tracking.bean.TrackingBodyRSA;
import com.torvonex.tracking.bean.TrackingMessage;
import com.torvonex.tracking.bean.TrackingMessages;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executor;

public final class MxTracker extends BaseTracker {

    private Context context;
    private CacheStore cacheStore;

    private int batchSize;
    private KeyProvider keyProvider;
    private String serverUrl;

    /**
     * Minimum estimated batch size for a non-forced flush; ignored while globalMinSize is 0 or
     * more.
     */
    private int minFlushSize;
    /**
     * Cap on a batch's estimated size; the batch stops growing once its total reaches or passes
     * this, so it can overshoot by one message.
     */
    private int maxBatchBytes;
    /**
     * When true, UploadCallback treats status 400 like 200 and deletes the batch from the cache
     * instead of requeueing it.
     */
    private boolean retryOn400;
    /**
     * Ordered by tmpId through the comparator, which also serves as the equality test, so a
     * message whose tmpId is already present is not added again.
     */
    private TreeSet<TrackingMessage> pendingMessages;
    /**
     * Runs the load, enqueue, flush and callback tasks, each of which locks the tracker before
     * touching shared state.
     */
    private volatile Executor taskExecutor;
    /**
     * Runs UploadTask; the network post happens here, outside the tracker lock.
     */
    private Executor uploadExecutor;
    /**
     * Highest tmpId handed out so far; restored from the cache on load so new ids continue after
     * reloaded ones.
     */
    private int lastTmpId;
    private boolean gzipEnabled;
    /**
     * When non-empty, uploads use TrackingBodyRSA and this key in place of keyProvider's key.
     */
    private String rsaKey;

    /**
     * When true, LoadCacheTask skips the mx_message_legacy count event.
     */
    private boolean legacyDisabled;

    /**
     * Fields are set directly by the caller; `build` fills defaults and validates before
     * constructing. application must be set, since the constructor registers lifecycle callbacks
     * on it.
     */
    public static final class Builder extends BaseTracker.Builder {

        public Application application;
        public int batchSize;
        public KeyProvider keyProvider;
        public String serverUrl;

        public int minFlushSize;
        public int maxBatchBytes;
        public boolean retryOn400;
        public int cacheLimit;
        Executor executor;

        public boolean reserved;
        public ParamEnricher enricher;
        public ParamMapper mapper;
        public boolean gzipEnabled;
        public String rsaKey;

        public boolean legacyDisabled;

        @Override
        protected final BaseTracker build() {
            // A null or empty server address fails fast at build time.
            if (TextUtils.isEmpty(serverUrl)) {
                throw new RuntimeException("server address should not be empty.");
            }
            // Defaults: batchSize 100 and cacheLimit 3000 when zero or negative, a negative
            // minFlushSize becomes 0, and maxBatchBytes becomes 100 * 1024 = 102400.
            if (this.batchSize <= 0) {
                this.batchSize = 100;
            }
            if (this.cacheLimit <= 0) {
                this.cacheLimit = 3000;
            }
            if (this.mapper == null) {
                this.mapper = ParamMapper.DEFAULT;
            }
            if (this.enricher == null) {
                this.enricher = ParamEnricher.DEFAULT;
            }
            if (this.keyProvider == null) {
                this.keyProvider = KeyProvider.DEFAULT;
            }
            if (this.executor == null) {
                this.executor = AsyncTask.THREAD_POOL_EXECUTOR;
            }
            if (this.minFlushSize < 0) {
                this.minFlushSize = 0;
            }
            if (this.maxBatchBytes <= 0) {
                this.maxBatchBytes = 100 * 1024;
            }
            return new MxTracker(this);
        }
    }

    /**
     * Persists the value and updates the static field, so it applies to every instance and
     * survives restarts. The constructor reads it back, and any value of 0 or more overrides
     * minFlushSize in non-forced flushes, while a negative value restores each instance's own
     * minFlushSize.
     */
    public static void setGlobalMinSize(Context context, int minSize) {
        context.getSharedPreferences("tracking", Context.MODE_PRIVATE)
                .edit().putInt("globalMinSize", minSize).apply();
        globalMinSize = minSize;
    }

    MxTracker(Builder builder) {
        super(builder.mapper, builder.enricher, builder.filter);
        this.batchSize = builder.batchSize;
        this.keyProvider = builder.keyProvider;
        this.serverUrl = builder.serverUrl;
        this.minFlushSize = builder.minFlushSize;
        this.maxBatchBytes = builder.maxBatchBytes;
        this.gzipEnabled = builder.gzipEnabled;
        this.rsaKey = builder.rsaKey;
        this.retryOn400 = builder.retryOn400;
        this.legacyDisabled = builder.legacyDisabled;

        // Lets the tracker queue a forced flush when an activity stops and the app is no longer in
        // the foreground.
        builder.application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        this.context = builder.application.getApplicationContext();
        Comparator<TrackingMessage> comparator = new Comparator<TrackingMessage>() {
            @Override
            public int compare(TrackingMessage lhs, TrackingMessage rhs) {
                // tmpIds come from ++lastTmpId, so this ordering makes pollFirst return the oldest
                // queued message.
                return lhs.tmpId - rhs.tmpId;
            }
        };
        this.pendingMessages = new TreeSet<>(comparator);
        this.taskExecutor = Analytics.DEFAULT_EXECUTOR;
        this.uploadExecutor = new Analytics.TaskRunner(builder.executor);
        this.cacheStore = new SqliteCacheStore(this.context, builder.cacheLimit);

        SharedPreferences sp = this.context.getSharedPreferences("tracking", Context.MODE_PRIVATE);
        // Each construction overwrites the static value with the persisted one, or with -1 if none
        // was saved.
        globalMinSize = sp.getInt("globalMinSize", -1);

        // Loading runs on taskExecutor under the same lock as EnqueueTask, so the two never
        // interleave.
        this.taskExecutor.execute(new LoadCacheTask());
    }

    /**
     * Both callers invoke this while holding the tracker lock, which keeps pendingMessages
     * consistent while messages are taken out and put back. Each call prepares at most one batch;
     * anything left waits for a later flush.
     */
    private static void flush(MxTracker client, boolean forced) {
        boolean netConnected = false;
        ConnectivityManager cm = (ConnectivityManager) client.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active connection nothing is taken, and messages stay pending until a later
        // flush.
        netConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (netConnected) {
            // Forced gives 0; otherwise globalMinSize 500 gives 500, and globalMinSize -1 falls
            // back to client.minFlushSize.
            int minSize = forced ? 0 : (MxTracker.globalMinSize >= 0 ? MxTracker.globalMinSize : client.minFlushSize);
            int maxSize = client.maxBatchBytes;
            TreeSet<TrackingMessage> pendingMessages = client.pendingMessages;


            int size = 0;

            List<TrackingMessage> batchMessages = new LinkedList<>();
            // With maxSize 102400 and messages estimated at 60000 and 50000, the total reaches
            // 110000 after the second, so the loop stops with both in the batch.
            while (true) {
                if (pendingMessages.size() == 0) {
                    break;
                }

                TrackingMessage e = pendingMessages.pollFirst();
                int estimateSize = estimateSize(e);
                size += estimateSize;
                batchMessages.add(e);
                if (size >= maxSize) {
                    break;
                }
            }
            if (batchMessages.size() != 0) {
                // With minSize 500 and a batch totaling 300, both messages go back into
                // pendingMessages and nothing is uploaded. A forced flush uses 0, so any non-empty
                // batch passes.
                if (size < minSize) {
                    for (TrackingMessage message : batchMessages) {
                        pendingMessages.add(message);
                    }
                    batchMessages = Collections.emptyList();
                }
            }
            if (batchMessages.size() != 0) {
                // The batch has already left pendingMessages, so later flushes cannot pick it up
                // again while the upload is in flight; it stays in the cache until UploadCallback
                // decides.
                client.uploadExecutor.execute(client.new UploadTask(batchMessages));
            }
        }
    }


    /**
     * -1 means unset, which lets each instance use its own minFlushSize.
     */
    private static volatile int globalMinSize = -1;

    /**
     * Only onActivityStopped acts; the other callbacks do nothing.
     */
    final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityResumed(Activity activity) {
        }

        @Override
        public final void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            // Fires after an activity stops and the app is no longer in the foreground, queuing a
            // forced flush of whatever is pending.
            if (!MiscUtils.isAppInForeground(activity.getApplicationContext())) {
                MxTracker.this.taskExecutor.execute(new FlushTask());
            }
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }
    }

    final class LoadCacheTask implements Runnable {

        @Override
        public final void run() {
            synchronized (MxTracker.this) {
                final long start = SystemClock.elapsedRealtime();

                // The constructor assigns a SqliteCacheStore, so the one-time migration from the
                // legacy file store is attempted here.
                if (!(MxTracker.this.cacheStore instanceof SqliteCacheStore)) {
                    // nothing
                } else {
                    SharedPreferences sharedPreferences = MxTracker.this.context.getSharedPreferences("tracking", Context.MODE_PRIVATE);
                    boolean migrated = sharedPreferences.getBoolean("migrated", false);
                    if (!migrated) {
                        // The flag is saved before migrating, so the migration is tried only once
                        // even if it then fails part way.
                        sharedPreferences.edit().putBoolean("migrated", true).apply();
                        SqliteCacheStore cacheStore = ((SqliteCacheStore) MxTracker.this.cacheStore);
                        FileCacheStore legacyStore = new FileCacheStore(cacheStore.context,
                                new File(cacheStore.context.getFilesDir(), "com/torvonex/tracking"));
                        List<TrackingMessage> legacyList = legacyStore.load();
                        SQLiteDatabase db = null;
                        try {
                            db = cacheStore.getWritableDatabase();
                            // All inserts commit together only if the loop finishes; an exception
                            // rolls them back and is reported by the outer catch.
                            db.beginTransaction();
                            try {
                                for (TrackingMessage message : legacyList) {
                                    try {
                                        // Each legacy entry is removed as it is copied. A failed
                                        // remove is reported and does not stop the loop.
                                        legacyStore.remove(message); // clean legacy data as we go
                                    } catch (Exception e) {
                                        Analytics.report(e); // but remove failure should not influence the migration
                                    }
                                    // Each row holds tmpId, logId and the message's JSON as
                                    // encrypted by AesCipher.
                                    String json = AesCipher.encryptText(MiscUtils.toJson(message), cacheStore.context.getPackageName());
                                    db.execSQL("INSERT INTO messages VALUES (?, ?, ?)", new Object[]{message.tmpId, message.logId, json});
                                }
                                db.setTransactionSuccessful();
                            } finally {
                                db.endTransaction();
                            }
                        } catch (Exception e) {
                            Analytics.report(e);
                        } finally {
                            if (db != null) {
                                try {
                                    db.close();
                                } catch (Exception e) {
                                    Analytics.report(e);
                                }
                            }
                        }
                    }
                }

                List<TrackingMessage> cached = MxTracker.this.cacheStore.load();
                // Reloaded messages join any already pending, in tmpId order.
                MxTracker.this.pendingMessages.addAll(cached);
                if (MxTracker.this.pendingMessages.size() > 0) {
                    // With cached tmpIds 1 to 42, lastTmpId becomes 42 and the next enqueued
                    // message gets 43; an empty set leaves lastTmpId unchanged.
                    MxTracker.this.lastTmpId = MxTracker.this.pendingMessages.last().tmpId;
                }

                if (Analytics.isDebug()) {
                    final long end = SystemClock.elapsedRealtime();
                    String str = MiscUtils.toJson(MxTracker.this.pendingMessages);
                    String msg = "from cache: lastId: " +
                            MxTracker.this.lastTmpId +
                            " , event count: " +
                            MxTracker.this.pendingMessages.size() +
                            " costs: " +
                            (end - start) +
                            " ms. " +
                            str;
                }

                if (!MxTracker.this.legacyDisabled) {
                    FilteredEvent filteredEvent = new FilteredEvent("mx_message_legacy", EventRouter.PASS_ALL);
                    // Reports how many messages are pending after the load, as the numeric "value"
                    // parameter; the PASS_ALL router forwards it to every sink it is dispatched
                    // to.
                    filteredEvent.getParams().put("value", MxTracker.this.pendingMessages.size());
                    Analytics.track(filteredEvent);
                }
            }
        }
    }

    final class EnqueueTask implements Runnable {
        final TrackingMessage message;

        public EnqueueTask(TrackingMessage message) {
            this.message = message;
        }

        @Override
        public final void run() {
            synchronized (MxTracker.this) {
                // Pre-increment under the lock gives each message a unique id; the first message
                // after an empty start gets 1.
                this.message.tmpId = ++lastTmpId;
                pendingMessages.add(message);
                // Cached before flushing, so the message is kept even if the upload fails or never
                // runs.
                cacheStore.add(message);
                // A non-forced flush, so the minimum batch size applies.
                flush(MxTracker.this, false);
            }

        }
    }

    final class FlushTask implements Runnable {

        @Override
        public final void run() {
            synchronized (MxTracker.this) {
                // Skips the connectivity check when there is nothing to send.
                if (pendingMessages.size() == 0) {
                    return;
                }
                flush(MxTracker.this, true);
            }
        }
    }

    final class UploadTask implements Runnable {
        private List<TrackingMessage> batch;

        public UploadTask(List<TrackingMessage> batch) {
            this.batch = batch;
        }

        @Override
        public final void run() {
            // Returns without queuing a callback; flush never submits an empty batch.
            if (this.batch.size() == 0) {
                return;
            }

            // Stays -1 if anything throws before the post, which UploadCallback treats as a
            // failure and requeues.
            int statusCode = -1;
            try {

                TrackingBody context;
                if (TextUtils.isEmpty(rsaKey)) {
                    context = new TrackingBody();
                } else {
                    context = new TrackingBodyRSA();
                }
                context.init();

                // Without an RSA key, the key comes from keyProvider for the body's timestamp set
                // by init.
                String key = TextUtils.isEmpty(rsaKey) ? MxTracker.this.keyProvider.getKey(context.ts) : rsaKey;

                TrackingMessages events = new TrackingMessages();
                events.messages = new ArrayList<>(batch);
                String content = MiscUtils.toJson(events);

                try {
                    byte[] rawData = content.getBytes("utf-8");
                    context.setGzip(MxTracker.this.gzipEnabled);
                    // The payload is gzip-compressed first when gzipEnabled; any failure becomes a
                    // RuntimeException, and the finally block still queues the callback.
                    context.setRawDate(gzipEnabled ? MiscUtils.gzip(rawData) : rawData, Analytics.isDebug(), key);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                final String json = MiscUtils.toJson(context);
                if (Analytics.isDebug()) {
                    String msg = "raw:" + content + " enc:" + json;
                }
                statusCode = MiscUtils.postJson(MxTracker.this.serverUrl, json);
                String msg = "status code: " + statusCode;
            } finally {
                // Runs in finally, so every non-empty batch gets a callback. It goes through
                // taskExecutor so the callback can take the tracker lock.
                MxTracker.this.taskExecutor.execute(new UploadCallback(this.batch, statusCode));
            }
        }
    }

    final class UploadCallback implements Runnable {
        private List<TrackingMessage> messages;
        int statusCode;

        public UploadCallback(List<TrackingMessage> batch, int statusCode) {
            this.messages = batch;
            this.statusCode = statusCode;
        }

        @Override
        public final void run() {
            synchronized (MxTracker.this) {
                // Success means status 200, or 400 when retryOn400 is set. Any other status,
                // including -1 from an exception, puts the batch back into pendingMessages with
                // its original tmpIds; it is still cached and is retried on a later flush.
                boolean success = this.statusCode == 200 || (
                        this.statusCode == 400 && retryOn400);
                if (success) {
                    for (TrackingMessage message : this.messages) {
                        cacheStore.remove(message);
                    }
                } else {
                    for (TrackingMessage message : this.messages) {
                        pendingMessages.add(message);
                    }
                }
            }
        }
    }

    @Override
    public final void send(Event event) {
        // Filtering and parameter building run on the caller's thread; queuing and I/O happen on
        // taskExecutor.
        if (passesFilter(event)) {
            TrackingMessage msg = new TrackingMessage(event.getName());
            msg.params = this.buildParams(event);

            // Debug only: a value of any other type, such as a map or a String[], throws. Outside
            // debug there is no type check.
            if (Analytics.isDebug()) {
                for (String param : msg.params.keySet()) {
                    final Object value = msg.params.get(param);
                    if (value == null) {
                        continue;
                    }
                    if (!(value instanceof Integer) &&
                            !(value instanceof Long) &&
                            !(value instanceof Float) &&
                            !(value instanceof Double) &&
                            !(value instanceof String) &&
                            !(value instanceof Boolean)) {
                        throw new RuntimeException("MXTracker only support Integer, Long, Double, String, Boolean types." + event.getName() +
                                " : " + param + " : " + value.toString());
                    }
                }
            }

            this.taskExecutor.execute(new EnqueueTask(msg));
        }
    }

    /**
     * Counts characters, not encoded bytes. It sums key lengths, value lengths (toString for
     * non-String values, element lengths for String[]), the event name, logId and a fixed 13. For
     * example, params {"a": "bc"} with event "ev" and logId "xyz" give 1 + 2 + 2 + 3 + 13 = 21. A
     * null message counts as 0.
     */
    private static int estimateSize(TrackingMessage message) {
        int size = 0;
        if (message != null) {
            int num = 0;
            final Set<Map.Entry<String, Object>> entries = message.params.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                num += entry.getKey().length();
                final Object value = entry.getValue();
                if (value instanceof String) {
                    num += ((String) value).length();
                } else if (value instanceof String[]) {
                    for (int i = 0; i < ((String[]) value).length; i++) {
                        num += ((String[]) value)[i].length();
                    }
                } else if (value != null) {
                    num += value.toString().length();
                }
            }
            num += message.event.length();
            num += message.logId.length();
            // fixed per-message overhead
            num += 3 + 3 + 3 + 4;

            size = num;
        }
        return size;
    }

}
