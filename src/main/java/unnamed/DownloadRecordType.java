/*
 * Maps the integer type code stored with each download record to a constant that rebuilds the
 * matching task object from a database Cursor row. fromType turns a stored code into a constant,
 * and parseCursor then reads that row's columns by name into a new task. Show and season records
 * read only id, name, type, poster and creation time. Playable records add the URL, quality tag,
 * byte counts and state, and episodes also add numbering and parent ids. The cursor must already
 * be positioned on the row to read.
 */
package unnamed;

import android.database.Cursor;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import unnamed.DownloadManager.DownloadState;
import unnamed.DownloadManager.DownloadTask;
import unnamed.DownloadManager.MovieVideoTask;
import unnamed.DownloadManager.MusicVideoTask;
import unnamed.DownloadManager.ShortVideoTask;
import unnamed.DownloadManager.TvShowEpisodeTask;
import unnamed.DownloadManager.TvShowSeasonTask;
import unnamed.DownloadManager.TvShowTask;

public enum DownloadRecordType {
    /**
     * Code 1: no URL, size or state columns are read for this kind.
     */
    TVShow(1) {
        @Override
        public final DownloadTask parseCursor(Cursor cursor) {
            TvShowTask tvShowTask = new TvShowTask();
            // A fresh resource is attached to the task before it is filled, so the setters below
            // write into the task's own resource.
            OnlineResource onlineResource = new OnlineResource();
            tvShowTask.resource = onlineResource;
            // getColumnIndex returns -1 for a column the cursor lacks, so every column named in
            // this enum must be present in the query's result.
            onlineResource.setId(cursor.getString(cursor.getColumnIndex("resourceId")));
            tvShowTask.resource.setName(cursor.getString(cursor.getColumnIndex("resourceName")));
            // The stored type string is turned back into a resource type by OnlineResource.from.
            tvShowTask.resource.setType(OnlineResource.from(cursor.getString(cursor.getColumnIndex("resourceType"))));
            tvShowTask.poster = cursor.getString(cursor.getColumnIndex("imageUrl"));
            tvShowTask.createdTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            return tvShowTask;
        }
    },
    /**
     * Code 20: the same fields as TVShow, plus seasonId, which is filled from the tvShowId column.
     */
    VideoSeason(20) {
        @Override
        public final DownloadTask parseCursor(Cursor cursor) {
            TvShowSeasonTask tvShowSeasonTask = new TvShowSeasonTask();
            OnlineResource onlineResource = new OnlineResource();
            tvShowSeasonTask.resource = onlineResource;
            onlineResource.setId(cursor.getString(cursor.getColumnIndex("resourceId")));
            tvShowSeasonTask.resource.setName(cursor.getString(cursor.getColumnIndex("resourceName")));
            tvShowSeasonTask.resource.setType(OnlineResource.from(cursor.getString(cursor.getColumnIndex("resourceType"))));
            tvShowSeasonTask.poster = cursor.getString(cursor.getColumnIndex("imageUrl"));
            tvShowSeasonTask.createdTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            tvShowSeasonTask.seasonId = cursor.getString(cursor.getColumnIndex("tvShowId"));
            return tvShowSeasonTask;
        }
    },
    /**
     * Code 30: adds the download URL, bitrateTag as the description, total and received byte
     * counts, and a state.
     */
    ShortVideo(30) {
        @Override
        public final DownloadTask parseCursor(Cursor cursor) {
            ShortVideoTask shortVideoTask = new ShortVideoTask();
            OnlineResource onlineResource = new OnlineResource();
            shortVideoTask.resource = onlineResource;
            onlineResource.setId(cursor.getString(cursor.getColumnIndex("resourceId")));
            shortVideoTask.resource.setName(cursor.getString(cursor.getColumnIndex("resourceName")));
            shortVideoTask.resource.setType(OnlineResource.from(cursor.getString(cursor.getColumnIndex("resourceType"))));
            shortVideoTask.url = cursor.getString(cursor.getColumnIndex("downloadUrl"));
            shortVideoTask.poster = cursor.getString(cursor.getColumnIndex("imageUrl"));
            shortVideoTask.description = cursor.getString(cursor.getColumnIndex("bitrateTag"));
            // Both sizes are read as longs, so byte counts above the int limit of about 2 GB still
            // fit.
            shortVideoTask.totalBytes = cursor.getLong(cursor.getColumnIndex("allSize"));
            shortVideoTask.downloadedBytes = cursor.getLong(cursor.getColumnIndex("receivedSize"));
            shortVideoTask.createdTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            // The stored state int is passed to DownloadState.fromOrdinal to get the state value
            // back.
            shortVideoTask.state = DownloadState.fromOrdinal(cursor.getInt(cursor.getColumnIndex("state")));
            return shortVideoTask;
        }
    },
    /**
     * Code 40: reads exactly the same columns as ShortVideo, but into a MusicVideoTask.
     */
    MusicVideo(40) {
        @Override
        public final DownloadTask parseCursor(Cursor cursor) {
            MusicVideoTask musicVideoTask = new MusicVideoTask();
            OnlineResource onlineResource = new OnlineResource();
            musicVideoTask.resource = onlineResource;
            onlineResource.setId(cursor.getString(cursor.getColumnIndex("resourceId")));
            musicVideoTask.resource.setName(cursor.getString(cursor.getColumnIndex("resourceName")));
            musicVideoTask.resource.setType(OnlineResource.from(cursor.getString(cursor.getColumnIndex("resourceType"))));
            musicVideoTask.url = cursor.getString(cursor.getColumnIndex("downloadUrl"));
            musicVideoTask.poster = cursor.getString(cursor.getColumnIndex("imageUrl"));
            musicVideoTask.description = cursor.getString(cursor.getColumnIndex("bitrateTag"));
            musicVideoTask.totalBytes = cursor.getLong(cursor.getColumnIndex("allSize"));
            musicVideoTask.downloadedBytes = cursor.getLong(cursor.getColumnIndex("receivedSize"));
            musicVideoTask.createdTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            musicVideoTask.state = DownloadState.fromOrdinal(cursor.getInt(cursor.getColumnIndex("state")));
            return musicVideoTask;
        }
    },
    /**
     * Code 50: reads the same columns as ShortVideo, but into a MovieVideoTask.
     */
    MovieVideo(50) {
        @Override
        public final DownloadTask parseCursor(Cursor cursor) {
            MovieVideoTask movieVideoTask = new MovieVideoTask();
            OnlineResource onlineResource = new OnlineResource();
            movieVideoTask.resource = onlineResource;
            onlineResource.setId(cursor.getString(cursor.getColumnIndex("resourceId")));
            movieVideoTask.resource.setName(cursor.getString(cursor.getColumnIndex("resourceName")));
            movieVideoTask.resource.setType(OnlineResource.from(cursor.getString(cursor.getColumnIndex("resourceType"))));
            movieVideoTask.url = cursor.getString(cursor.getColumnIndex("downloadUrl"));
            movieVideoTask.poster = cursor.getString(cursor.getColumnIndex("imageUrl"));
            movieVideoTask.description = cursor.getString(cursor.getColumnIndex("bitrateTag"));
            movieVideoTask.totalBytes = cursor.getLong(cursor.getColumnIndex("allSize"));
            movieVideoTask.downloadedBytes = cursor.getLong(cursor.getColumnIndex("receivedSize"));
            movieVideoTask.createdTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            movieVideoTask.state = DownloadState.fromOrdinal(cursor.getInt(cursor.getColumnIndex("state")));
            return movieVideoTask;
        }
    },
    /**
     * Code 60: the playable columns, plus episode and season numbers and the ids of the episode's
     * show and season.
     */
    TVShowVideo(60) {
        @Override
        public final DownloadTask parseCursor(Cursor cursor) {
            TvShowEpisodeTask tvShowEpisodeTask = new TvShowEpisodeTask();
            OnlineResource onlineResource = new OnlineResource();
            tvShowEpisodeTask.resource = onlineResource;
            onlineResource.setId(cursor.getString(cursor.getColumnIndex("resourceId")));
            tvShowEpisodeTask.resource.setName(cursor.getString(cursor.getColumnIndex("resourceName")));
            tvShowEpisodeTask.resource.setType(OnlineResource.from(cursor.getString(cursor.getColumnIndex("resourceType"))));
            tvShowEpisodeTask.url = cursor.getString(cursor.getColumnIndex("downloadUrl"));
            tvShowEpisodeTask.poster = cursor.getString(cursor.getColumnIndex("imageUrl"));
            tvShowEpisodeTask.description = cursor.getString(cursor.getColumnIndex("bitrateTag"));
            tvShowEpisodeTask.totalBytes = cursor.getLong(cursor.getColumnIndex("allSize"));
            tvShowEpisodeTask.downloadedBytes = cursor.getLong(cursor.getColumnIndex("receivedSize"));
            tvShowEpisodeTask.createdTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            tvShowEpisodeTask.state = DownloadState.fromOrdinal(cursor.getInt(cursor.getColumnIndex("state")));
            tvShowEpisodeTask.episodeNum = cursor.getInt(cursor.getColumnIndex("episodeNumber"));
            tvShowEpisodeTask.seasonNum = cursor.getInt(cursor.getColumnIndex("seasonNumber"));
            tvShowEpisodeTask.tvShowId = cursor.getString(cursor.getColumnIndex("tvShowId"));
            tvShowEpisodeTask.seasonId = cursor.getString(cursor.getColumnIndex("seasonId"));
            return tvShowEpisodeTask;
        }
    };
    
    /**
     * The numeric code stored with each record. Codes must stay unique because fromType returns
     * the first constant that matches.
     */
    int type;

    /**
     * Scans the six constants in order. For example, 20 returns VideoSeason, while an unknown code
     * such as 2 throws a RuntimeException with the message "unknown type: 2" instead of returning
     * null.
     */
    public static DownloadRecordType fromType(int i) {
        for (DownloadRecordType downloadRecordType : values()) {
            if (downloadRecordType.type == i) {
                return downloadRecordType;
            }
        }
        throw new RuntimeException("unknown type: ".concat(String.valueOf(i)));
    }

    /**
     * Each constant builds its own task subclass from the current row; the cursor is neither moved
     * nor closed here.
     */
    public abstract DownloadTask parseCursor(Cursor cursor);

    private DownloadRecordType(int i) {
        this.type = i;
    }
}
