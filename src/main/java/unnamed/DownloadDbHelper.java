/*
 * Opens the SQLite database of download records, one row per resource in table downloadItem, and
 * on first creation builds the schema and an index on sortId. One shared instance per process is
 * handed out through a lazily built, double-checked singleton.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DownloadDbHelper extends SQLiteOpenHelper {
    /**
     * All 18 downloadItem columns, in the same order as the CREATE TABLE statement, so with this
     * projection the column at index i is entry i.
     */
    public static final String[] columnNames = {"sortId", "resourceId", "resourceType", "resourceName", "parentId", "tvShowId", "seasonId", "downloadType", "createTime", "state", "allSize", "receivedSize", "imageUrl", "downloadUrl", "bitrateTag", "episodeNumber", "seasonNumber", "urlIndex"};
    private static volatile DownloadDbHelper instance;

    public static DownloadDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (instance == null) {
                    // Keeps the application context, so the singleton does not hold on to a
                    // shorter-lived context.
                    instance = new DownloadDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DownloadDbHelper(Context context) {
        super(context, "online_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // resourceId is UNIQUE, so a second row with the same id is rejected; state and the sizes
        // default to 0, and episode, season and url index default to -1.
        db.execSQL("CREATE TABLE downloadItem(sortId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,resourceId TEXT NOT NULL UNIQUE,resourceType TEXT NOT NULL,resourceName TEXT NOT NULL,parentId TEXT,tvShowId TEXT,seasonId TEXT,downloadType INTEGER NOT NULL,createTime INTEGER NOT NULL,state INTEGER NOT NULL DEFAULT 0, allSize INTEGER NOT NULL DEFAULT 0, receivedSize INTEGER NOT NULL DEFAULT 0, imageUrl TEXT DEFAULT NULL,downloadUrl TEXT DEFAULT NULL,bitrateTag TEXT DEFAULT NULL,episodeNumber INTEGER NOT NULL DEFAULT -1,seasonNumber INTEGER NOT NULL DEFAULT -1,urlIndex INTEGER NOT NULL DEFAULT -1)");
        db.execSQL("CREATE INDEX downloadItem_sortId ON downloadItem (sortId)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
