package unnamed;

/**
 * The names under which code logs a caught throwable; each reports it.
 */
public final class Logger {

    public static void log(Throwable e) {
        ErrorReporter.report(e);
    }

    public static void logError(Throwable e) {
        ErrorReporter.report(e);
    }

    public static void error(Throwable e) {
        ErrorReporter.report(e);
    }

    public static void e(Throwable e) {
        ErrorReporter.report(e);
    }

    public static void logException(Throwable e) {
        ErrorReporter.report(e);
    }

    public static void report(Throwable e) {
        ErrorReporter.report(e);
    }
}
