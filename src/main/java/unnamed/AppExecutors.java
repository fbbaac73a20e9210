package unnamed;

import java.util.concurrent.Executor;

/**
 * Executors the app hands its background work to.
 */
public final class AppExecutors {
    /** Runs each task on the executor it wraps. */
    public static final class TaskRunner {
        private final Executor executor;

        public TaskRunner(Executor executor) {
            this.executor = executor;
        }

        public final void execute(Runnable runnable) {
            executor.execute(runnable);
        }
    }
}
