/*
 * Stores and reads search words and video watch history through the shared DatabaseManager handle.
 * Each static operation acquires the handle, runs its SQL and releases it in finally, swallowing
 * database errors so callers get an empty or partial result. getInstance must be called before any
 * static method, because only its constructor initializes DatabaseManager; otherwise
 * DatabaseManager.getInstance throws IllegalStateException, including from the finally blocks.
 * Poster lists are stored as one imageUrl string written by posterListToString and read back by
 * parsePosterList.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torvonex.videoplayer.App;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HistoryRepository {
    private static volatile HistoryRepository instance = null;
    private final String searchTable = "SEARCH_HISTORY";

    private HistoryRepository(Context context) {
        DatabaseManager.initialize(HistoryDbHelper.getInstance(context));
    }

    /**
     * Double-checked locking on the volatile field creates the repository, and with it the
     * DatabaseManager setup, at most once.
     */
    public static HistoryRepository getInstance() {
        if (instance == null) {
            synchronized (HistoryRepository.class) {
                if (instance == null) {
                    instance = new HistoryRepository(App.appContext);
                }
            }
        }
        return instance;
    }

    public static void saveSearchWord(String word) {
        try {
            SQLiteDatabase localSQLiteDatabase = DatabaseManager.getInstance().acquireWritable();
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("word", word);
            localContentValues.put("searchTime", Long.valueOf(System.currentTimeMillis()));
            // The insert returns -1 when it adds no row, as when the word already exists as
            // primary key. The update then refreshes searchTime so the word sorts first again. A
            // fresh insert fires the trigger that trims the table to six words.
            long res = localSQLiteDatabase.insertWithOnConflict("SEARCH_HISTORY", null, localContentValues, 4);
            if (res == -1L) {
                localSQLiteDatabase.update("SEARCH_HISTORY", localContentValues,
                        "word=?", new String[]{word});
            }
        } catch (SQLException localSQLException) {

        } catch (Throwable localThrowable) {

        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    public static List<String> getSearchWords() {
        Cursor localCursor = null;

        ArrayList<String> localArrayList = new ArrayList<>();
        try {
            // Newest six words first, matching the trigger's cap; on any exception the words read
            // so far are returned.
            localCursor = DatabaseManager.getInstance().acquireReadable().query("SEARCH_HISTORY",
                    new String[]{"word"},
                    null,
                    null,
                    null,
                    null,
                    "searchTime DESC",
                    6 + "");

            while(localCursor.moveToNext()) {

                String str = localCursor.getString(localCursor.getColumnIndex("word"));
                localArrayList.add(str);
            }

            return localArrayList;
        } catch (Exception localException) {

        } finally {
            // The cursor is closed before release so it is not left open past the point where the
            // shared handle may be closed.
            DatabaseManager.getInstance().closeCursor(localCursor);
            DatabaseManager.getInstance().release();
        }
        return localArrayList;
    }

    public static void clearSearchWords() {
        try {
            SQLiteDatabase localSQLiteDatabase = DatabaseManager.getInstance().acquireWritable();
            String str = String.format("delete from %s", "SEARCH_HISTORY");
            localSQLiteDatabase.execSQL(str);
        } catch (SQLException localSQLException) {

        } catch (Throwable localThrowable) {

        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    /**
     * Casts object to JsonExtras and lets it fill param from json. If the cast or the parse fails,
     * the error is reported and param comes back unchanged.
     */
    private static <T> T parseExtras(Object object, T param, String json) {
        try {
            param = ((JsonExtras<T>) object).parseJsonExtras(param, json);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return param;
    }

    public static void removeVideoHistory(Set<String> feeds) {
        try {
            SQLiteDatabase localSQLiteDatabase = DatabaseManager.getInstance().acquireWritable();
            // One delete per id, with no surrounding transaction. A failure partway leaves the
            // earlier ids deleted, and an empty set runs nothing.
            for (String id : feeds) {
                String str = String.format("delete from %s where resourceId = ? ", "video_history_table");
                localSQLiteDatabase.execSQL(str, new String[]{id});
            }
        } catch (SQLException localSQLException) {

        } catch (Throwable localThrowable) {

        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    public static List<Feed> getVideoHistory() {
        Cursor localCursor = null;

        ArrayList<Feed> localArrayList = new ArrayList<>();
        try {
            // At most 100 rows, most recently created first. imageUrl is decoded with
            // parsePosterList, and a row that throws ends the loop with the earlier rows kept.
            localCursor = DatabaseManager.getInstance().acquireReadable().query("video_history_table",
                    HistoryDbHelper.columns,
                    null,
                    null,
                    null,
                    null,
                    "createTime DESC",
                    100 + "");

            while(localCursor.moveToNext()) {
                Feed feed = new Feed();
                feed.setId(localCursor.getString(localCursor.getColumnIndex("resourceId")));
                feed.setType(OnlineResource.from(localCursor.getString(localCursor.getColumnIndex("resourceType"))));
                feed.setName(localCursor.getString(localCursor.getColumnIndex("resourceName")));
                feed.setDescription(localCursor.getString(localCursor.getColumnIndex("description")));
                feed.setPosterList(parsePosterList(localCursor.getString(localCursor.getColumnIndex("imageUrl"))));
                feed.setDuration(localCursor.getInt(localCursor.getColumnIndex("duration")));
                feed.setViewCount(localCursor.getInt(localCursor.getColumnIndex("viewCount")));
                feed.setWatchAt(localCursor.getInt(localCursor.getColumnIndex("watchAt")));
                feed.setYoutubeId(localCursor.getString(localCursor.getColumnIndex("youtubeId")));
                feed.setPlayWithYoutube(localCursor.getInt(localCursor.getColumnIndex("playWithYoutube")));
                parseExtras(feed, feed, localCursor.getString(localCursor.getColumnIndex("extras")));
                localArrayList.add(feed);
            }

            return localArrayList;
        } catch (Exception localException) {

        } finally {
            DatabaseManager.getInstance().closeCursor(localCursor);
            DatabaseManager.getInstance().release();
        }
        return localArrayList;
    }

    public static void clearVideoHistory() {
        try {
            SQLiteDatabase localSQLiteDatabase = DatabaseManager.getInstance().acquireWritable();
            String str = String.format("delete from %s", "video_history_table");
            localSQLiteDatabase.execSQL(str);
        } catch (SQLException localSQLException) {

        } catch (Throwable localThrowable) {

        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    /**
     * Writes each poster as url, width and height separated by single spaces, and joins posters
     * with two spaces. For example, two posters give "a 10 20  b 30 40", and an empty list gives
     * an empty string.
     */
    public static String posterListToString(List<Poster> list) {
        StringBuilder localStringBuilder = new StringBuilder();
        int i = 0;
        for (Poster poster : list) {
            localStringBuilder.append(poster.getUrl());
            localStringBuilder.append(" ");
            localStringBuilder.append(poster.getWidth());
            localStringBuilder.append(" ");
            localStringBuilder.append(poster.getHeight());
            // No separator follows the last poster, so the string never ends in two spaces.
            if(i != list.size() - 1){
                localStringBuilder.append("  ");
            }
            i++;
        }
        return localStringBuilder.toString();
    }

    /**
     * Reverses posterListToString: splits on two spaces into posters, then each poster on single
     * spaces; null or empty input gives an empty list.
     */
    private static List<Poster> parsePosterList(String string){
        if(TextUtils.isEmpty(string)){
            return new ArrayList<Poster>();
        }
        List<Poster> posters = new ArrayList<Poster>();
        String posterStrs[] = string.split("  ");
        for (String posterStr : posterStrs) {
            String per[] = posterStr.split(" ");
            // Pieces without exactly three parts are skipped, such as a url holding a space.
            // Non-numeric sizes throw NumberFormatException to the caller.
            if(per.length == 3){
                Poster poster = new Poster();
                poster.setUrl(per[0]);
                poster.setWidth(Integer.parseInt(per[1]));
                poster.setHeight(Integer.parseInt(per[2]));

                posters.add(poster);
            }
        }

        return posters;
    }
}
