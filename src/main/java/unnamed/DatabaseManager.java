/*
 * Reference-counts one SQLiteDatabase opened from a single helper. initialize must run before
 * getInstance, and each acquireWritable or acquireReadable call must be paired with one release.
 * The handle opens on the first acquire and closes when the count returns to zero. Every entry
 * point synchronizes on the instance or the class, so acquires and releases from different threads
 * do not interleave.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    private static DatabaseManager instance;

    private static SQLiteOpenHelper helper;

    private AtomicInteger refCount = new AtomicInteger();

    private SQLiteDatabase database;

    /**
     * Only the first call stores the helper; later calls, even with another helper, are ignored.
     */
    public static synchronized void initialize(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            DatabaseManager.helper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase acquireWritable() {
        // Only the acquire that lifts the count from zero to one opens a handle. Whichever kind is
        // asked for first is what later callers get, until the count returns to zero.
        if (this.refCount.incrementAndGet() == 1) {
            this.database = helper.getWritableDatabase();
        }
        return this.database;
    }

    public synchronized SQLiteDatabase acquireReadable() {
        if (this.refCount.incrementAndGet() == 1) {
            this.database = helper.getReadableDatabase();
        }
        return this.database;
    }

    public synchronized void closeCursor(Cursor cursor){
        if (cursor != null && !cursor.isClosed()){
            try{
                cursor.close();
            }catch (Exception e){
            }
        }
    }

    public synchronized void release() {
        if (this.refCount.decrementAndGet() == 0 && this.database != null && this.database.isOpen()) {
            try {
                if (this.database.inTransaction()) {
                    this.database.endTransaction();
                }
                this.database.close();
            } catch (Exception e) {
            }
        }
    }
}
