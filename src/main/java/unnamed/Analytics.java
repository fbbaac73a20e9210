package unnamed;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The app's analytics facade: every event is handed to each registered tracker, and the event's
 * router decides which of them take it. Caught throwables are reported.
 */
public final class Analytics {

    private static final List<EventSink> sinks = new CopyOnWriteArrayList<>();

    /**
     * Runs its tasks one after another, in order, on the given executor.
     */
    public static class TaskRunner implements Executor {
        private final Executor executor;
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        private Runnable active;

        public TaskRunner(Executor executor) {
            this.executor = executor;
        }

        @Override
        public synchronized void execute(final Runnable task) {
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }

    public static final Executor DEFAULT_EXECUTOR = new TaskRunner(AsyncTask.THREAD_POOL_EXECUTOR);

    /**
     * A tracker replaces any registered tracker of its class.
     */
    public static void register(EventSink sink) {
        for (EventSink registered : sinks) {
            if (registered.getClass() == sink.getClass()) {
                sinks.remove(registered);
            }
        }
        sinks.add(sink);
    }

    /**
     * The app runs as a release build, so the trackers' debug-only checks stay off.
     */
    public static boolean isDebug() {
        return false;
    }

    public static void send(Event event) {
        for (EventSink sink : sinks) {
            event.dispatch(sink);
        }
    }

    public static void track(Event event) {
        send(event);
    }

    public static void logEvent(Event event) {
        send(event);
    }

    public static void sendEvent(Event event) {
        send(event);
    }

    public static void send(Throwable e) {
        ErrorReporter.report(e);
    }

    public static void track(Throwable e) {
        ErrorReporter.report(e);
    }

    public static void report(Throwable e) {
        ErrorReporter.report(e);
    }

    public static void trackException(Throwable e) {
        ErrorReporter.report(e);
    }

    public static void logError(Throwable e) {
        ErrorReporter.report(e);
    }

    public static void reportError(Throwable e) {
        ErrorReporter.report(e);
    }
}
