package unnamed;

/**
 * Calling sync() waits until no thread holds the LockHelper class lock.
 */
public final class LockHelper {

    /** Acquires and releases the class lock. */
    public static synchronized void sync() {}

}
