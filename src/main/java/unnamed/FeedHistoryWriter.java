/*
 * Saves one Feed as a row of video_history_table on an AsyncTask background thread. Its id, type
 * name, name, poster list, description, counters, YouTube fields and the current time go into
 * ContentValues. Feeds that implement JsonExtras also add an extras JSON string. The row is
 * inserted, or updated by resourceId when the insert is ignored, and any failure is dropped, so
 * callers get no result or completion signal.
 */
package unnamed;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

public final class FeedHistoryWriter {
    /**
     * 将Feed对象写入到本地历史记录
     */
    public static void saveToHistory(final Feed item) {
        // execute returns at once and the write happens later on the AsyncTask executor, so a read
        // made right after saveToHistory may not see the row yet.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void[] voids) {
                HistoryRepository.getInstance();
                Feed feed = item;
                try {
                    SQLiteDatabase database = DatabaseManager.getInstance().acquireWritable();
                    ContentValues values = new ContentValues();
                    values.put("resourceId", feed.getId());
                    values.put("resourceType", feed.getType().typeName());
                    values.put("resourceName", feed.getName());
                    // The update path writes these same values, so createTime holds the time of
                    // the latest save, not the first one.
                    values.put("createTime", Long.valueOf(System.currentTimeMillis()));
                    values.put("imageUrl", HistoryRepository.posterListToString(feed.posterList()));
                    values.put("description", feed.getDescription());
                    values.put("duration", Integer.valueOf(feed.getDuration()));
                    values.put("viewCount", Integer.valueOf(feed.getViewCount()));
                    values.put("watchAt", Long.valueOf(feed.getWatchAt()));
                    values.put("youtubeId", feed.getYoutubeId());
                    values.put("playWithYoutube", Integer.valueOf(feed.getPlayWithYoutube()));
                    // If toJsonExtras throws, the error is reported and the row is still saved
                    // without an extras value; an empty extras string is left out the same way.
                    if (feed != null && feed instanceof JsonExtras) {
                        try {
                            String extras = ((JsonExtras) feed).toJsonExtras();
                            if (!TextUtils.isEmpty(extras)) {
                                values.put("extras", extras);
                            }
                        } catch (Exception e) {
                            ErrorReporter.report(e);
                        }
                    }
                    // 已存在的记录插入失败时改为更新
                    if (database.insertWithOnConflict("video_history_table", null, values,
                            SQLiteDatabase.CONFLICT_IGNORE) == -1L) {
                        database.update("video_history_table", values, "resourceId=? ", new String[]{feed.getId()});
                    }
                } catch (SQLException e) {
                    return null;
                } catch (Throwable e) {
                    return null;
                } finally {
                    // Runs on every path, so each acquireWritable above is paired with exactly one
                    // release.
                    DatabaseManager.getInstance().release();
                }
                return null;
            }
        }.execute();
    }

}
