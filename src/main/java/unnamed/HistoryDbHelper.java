/*
 * Defines the on-disk schema for search words and watched-video history, and its upgrades, behind
 * one process-wide helper built from the application context. onCreate builds the version 3 tables
 * whole. onUpgrade adds the columns introduced after versions 1 and 2.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class HistoryDbHelper extends SQLiteOpenHelper {
    private static volatile HistoryDbHelper instance;
    /**
     * Column order matches the video_history_table definition; HistoryRepository passes this array
     * as the query projection.
     */
    public static final String[] columns = {"sortId", "resourceId", "resourceType", "resourceName", "createTime", "imageUrl", "description", "duration", "viewCount", "watchAt", "youtubeId", "playWithYoutube", "extras"};

    private HistoryDbHelper(Context context) {
        super(context,"history.db", null,3);
    }

    public static HistoryDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (HistoryDbHelper.class) {
                if (instance == null) {
                    instance = new HistoryDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SEARCH_HISTORY(word varchar(100) primary key,searchTime LONG)");
        // After every insert the trigger deletes all rows beyond the six newest by searchTime, so
        // the table holds at most six words; updates do not fire it.
        db.execSQL("create trigger history_limit after insert on SEARCH_HISTORY begin delete from SEARCH_HISTORY where word in(select word from SEARCH_HISTORY order by searchTime desc limit -1 offset 6); end");
        db.execSQL("CREATE TABLE video_history_table(sortId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,resourceId TEXT NOT NULL UNIQUE,resourceType TEXT NOT NULL,resourceName TEXT NOT NULL,createTime INTEGER NOT NULL,imageUrl TEXT DEFAULT NULL,description TEXT DEFAULT NULL,duration INTEGER NOT NULL DEFAULT -1,viewCount INTEGER NOT NULL DEFAULT -1,watchAt INTEGER NOT NULL DEFAULT -1,youtubeId TEXT DEFAULT NULL,playWithYoutube INTEGER NOT NULL DEFAULT 0,extras TEXT DEFAULT NULL)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step from oldVersion up to newVersion - 1 runs in turn. For example, upgrading from
        // 1 to 3 runs case 1 then case 2, adding extras, youtubeId and playWithYoutube.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 1:
                    db.execSQL("Alter table video_history_table add column extras TEXT ");
                    break;

                case 2:
                    db.execSQL("Alter table video_history_table add column youtubeId TEXT ");
                    db.execSQL("Alter table video_history_table add column playWithYoutube INTEGER NOT NULL DEFAULT 0 ");
                    break;
            }
        }
    }
}
