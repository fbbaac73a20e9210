/*
 * Persists tracking messages across restarts through add, remove and load, each synchronized on
 * this instance so a trim never runs between the rows a load reads. Every method catches Exception
 * and hands it to Analytics.report, so a failure shows up as a lost write or a shorter list rather
 * than a thrown error.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvonex.tracking.bean.TrackingMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking cache in SQLite: one row per message (tmpId, logId, message JSON encrypted with the
 * package name). Past the limit, the oldest rows are dropped.
 */
final class SqliteCacheStore extends SQLiteOpenHelper implements CacheStore {

    final Context context;

    private final int limit;

    SqliteCacheStore(Context context, int limit) {
        super(context, "tracking.db", null, 1);
        this.context = context;
        this.limit = limit;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (tmpId INTEGER PRIMARY KEY, logId TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void add(TrackingMessage message) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // INSERT OR REPLACE lets a message whose tmpId is already stored overwrite that row
            // instead of failing on the primary key.
            db.execSQL("INSERT OR REPLACE INTO messages VALUES (?, ?, ?)", new Object[]{message.tmpId, message.logId,
                    AesCipher.encryptText(MiscUtils.toJson(message), context.getPackageName())});
            // Keeps only the limit rows with the highest tmpId. For example, limit 3 with ids 1 to
            // 4 deletes row 1. It runs after the insert, so the new row counts toward the limit.
            db.execSQL("DELETE FROM messages WHERE tmpId NOT IN (SELECT tmpId FROM messages ORDER BY tmpId DESC LIMIT ?)",
                    new Object[]{limit});
        } catch (Exception e) {
            Analytics.report(e);
        }
    }

    @Override
    public synchronized void remove(TrackingMessage message) {
        try {
            getWritableDatabase().execSQL("DELETE FROM messages WHERE tmpId = ?", new Object[]{message.tmpId});
        } catch (Exception e) {
            Analytics.report(e);
        }
    }

    @Override
    public synchronized List<TrackingMessage> load() {
        List<TrackingMessage> messages = new ArrayList<>();
        // Rows come back in ascending tmpId, oldest first as the trim counts age. A row that fails
        // to decrypt or parse ends the loop, but the messages already read are still returned.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM messages ORDER BY tmpId", null)) {
            while (cursor.moveToNext()) {
                String json = AesCipher.decrypt(cursor.getString(0), context.getPackageName());
                messages.add(GsonFactory.getGson().fromJson(json, TrackingMessage.class));
            }
        } catch (Exception e) {
            Analytics.report(e);
        }
        return messages;
    }
}
