/*
 * Keeps per-thread state for database writes: cached insert, update and delete statements, a
 * nesting depth, and tasks deferred until the outermost level ends. forCurrentThread gives each
 * thread its own instance from a shared map. release drains the deferred tasks once depth falls to
 * zero. closeAll closes every thread's statements and empties the map.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

final class StatementCache {

    /**
     * Guarded by the class lock taken in the two static synchronized methods.
     */
    private static final Map<Thread, StatementCache> threadCaches = new HashMap<>();
    SQLiteStatement insertStatement;
    SQLiteStatement updateStatement;
    SQLiteStatement deleteStatement;

    private Deque<Runnable> pendingTasks;
    /**
     * Nesting level; release decrements it and isOutermost reports whether it is zero.
     */
    int depth;

    static synchronized StatementCache forCurrentThread() {
        Thread thread = Thread.currentThread();
        StatementCache cache = threadCaches.get(thread);
        // A thread without an entry gets a fresh cache with depth 0 and no statements.
        if (cache == null) {
            cache = new StatementCache();
            threadCaches.put(thread, cache);
        }
        return cache;
    }

    static synchronized void closeAll() {
        for (StatementCache cache : threadCaches.values()) {
            if (cache.insertStatement != null) {
                cache.insertStatement.close();
                cache.insertStatement = null;
            }
            if (cache.updateStatement != null) {
                cache.updateStatement.close();
                cache.updateStatement = null;
            }
            if (cache.deleteStatement != null) {
                cache.deleteStatement.close();
                cache.deleteStatement = null;
            }
        }
        // Each thread's next forCurrentThread call then builds a new cache; tasks still queued in
        // the old caches are not run here.
        threadCaches.clear();
    }

    final boolean isOutermost() {
        return depth == 0;
    }

    /**
     * Queues tasks in FIFO order; nothing here runs them, so they wait for release to bring depth
     * to zero.
     */
    final void defer(Runnable task) {
        if (pendingTasks == null) {
            pendingTasks = new ArrayDeque<>();
        }
        pendingTasks.add(task);
    }

    // Deferred tasks run once the outermost level has been released.
    final void release() {
        // E.g. at depth 2 the first release leaves 1 and runs nothing, and the second reaches 0
        // and drains the queue; tasks deferred while draining also run, since polling goes on
        // until the queue is empty.
        if (--depth == 0) {
            if (pendingTasks != null) {
                while (true) {
                    Runnable head = pendingTasks.poll();
                    if (head == null) {
                        break;
                    }
                    head.run();
                }
            }
        }
    }
}
