/*
 * Stores download tasks as rows of the SQLite table downloadItem and rebuilds them from it. On
 * reads, each row's downloadType picks a DownloadRecordType, whose parseCursor turns the row into
 * the matching task object. Rows point to a parent row through parentId, and episode rows also
 * carry tvShowId and seasonId. Top-level and season queries run further queries to fill show
 * counters or season episode lists. Reads fetch a readable database from the helper on every call.
 * Writes share one cached writable database with beginTransaction, successTransaction and
 * endTransaction, so writes made between begin and end join that transaction.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.DownloadManager.DownloadTask;
import unnamed.DownloadManager.DownloadState;
import unnamed.DownloadManager.MovieVideoTask;
import unnamed.DownloadManager.MusicVideoTask;
import unnamed.DownloadManager.ShortVideoTask;
import unnamed.DownloadManager.TvShowTask;
import unnamed.DownloadManager.TvShowSeasonTask;
import unnamed.DownloadManager.TvShowEpisodeTask;
import unnamed.DownloadManager.FeedTask;

final public class DownloadDao
{
	/**
	 * Cached by getWritableDatabase and kept until endTransaction clears it. Every write and every
	 * transaction call therefore uses the same database object until then.
	 */
	private SQLiteDatabase writableDatabase;
	private Context context;

	public DownloadDao(Context context)
	{
		this.context = context;
	}

	/**
	 * Callers go begin, writes, successTransaction, endTransaction. Writes left unmarked by
	 * successTransaction are rolled back when endTransaction runs.
	 */
	public final void beginTransaction()
	{
		writableDatabase = getWritableDatabase();
		writableDatabase.beginTransaction();
	}

	/**
	 * Needs the cached database to be set by an earlier beginTransaction or write. Clearing it
	 * makes the next write fetch a fresh one from the helper.
	 */
	public final void endTransaction()
	{
		writableDatabase.endTransaction();
		writableDatabase = null;
	}

	public final void successTransaction()
	{
		writableDatabase.setTransactionSuccessful();
	}

	/**
	 * Picks the one queued row with the lowest sortId whose downloadType number is at or above
	 * ShortVideo's, or returns null when none is queued. It reads only that row and does no
	 * fillTVShow pass.
	 */
	public final DownloadTask next()
	{
		DownloadTask result = null;

		SQLiteDatabase sq = getReadableDatabase();
		Cursor cr = sq.rawQuery("Select * from downloadItem where downloadType >= ? AND state = ?  order by sortId ASC limit 1", new String[] { String.valueOf(DownloadRecordType.ShortVideo.type), String.valueOf(DownloadState.STATE_QUEUING.ordinal()) });
		if (cr != null)
		{
			try
			{
				if (cr.moveToFirst())
				{
					DownloadRecordType drt = DownloadRecordType.fromType(cr.getInt(cr.getColumnIndex("downloadType")));
					result = drt.parseCursor(cr);
				}
			}
			finally
			{
				cr.close();
			}
		}

		return result;
	}

	/**
	 * Returns null, not an empty list, when the query finds no rows. Each TvShowTask in the result
	 * also gets its counters filled by fillTVShow, one set of queries per show.
	 */
	public final List<DownloadTask> queryAllOfTopLevel()
	{
		SQLiteDatabase sq = getReadableDatabase();
		List<DownloadTask> resultList = new ArrayList<DownloadTask>();

		Cursor cr = sq.rawQuery("select * from downloadItem where parentId IS NULL order by sortId DESC", null);
		if (cr != null)
		{
			if (!cr.moveToFirst())
			{
				cr.close();
				return null;
			}

			do
			{
				DownloadRecordType drt = DownloadRecordType
						.fromType(cr.getInt(cr.getColumnIndex("downloadType")));
				resultList.add(drt.parseCursor(cr));
			}
			while (cr.moveToNext());
			cr.close();
		}

		for (DownloadTask item : resultList)
		{
			if (item instanceof TvShowTask)
			{
				fillTVShow((TvShowTask) item);
			}
		}

		return resultList;
	}

	/**
	 * Every counter counts the rows whose seasonId (an episode row's show) equals this show's resource id, one state per
	 * count. pendingCount adds allSize across those rows to whatever it already held; rows of 100
	 * and 250 add 350.
	 */
	private void fillTVShow(TvShowTask item)
	{
		SQLiteDatabase sq = getReadableDatabase();

		item.downloadedSeasons = (int) DatabaseUtils.queryNumEntries(sq, "downloadItem", "seasonId = ? AND state = ?", new String[] { String.valueOf(item.resource.getId()), String.valueOf(DownloadState.STATE_STARTED.ordinal()) });

		item.totalSeasons = (int) DatabaseUtils.queryNumEntries(sq, "downloadItem", "seasonId = ? AND state = ?", new String[] { String.valueOf(item.resource.getId()), String.valueOf(DownloadState.STATE_FINISHED.ordinal()) });

		item.totalEpisodes = (int) DatabaseUtils.queryNumEntries(sq, "downloadItem", "seasonId = ? AND state = ?", new String[] { String.valueOf(item.resource.getId()), String.valueOf(DownloadState.STATE_ERROR.ordinal()) });

		item.downloadedEpisodes = (int) DatabaseUtils.queryNumEntries(sq, "downloadItem", "seasonId = ? AND state = ?", new String[] { String.valueOf(item.resource.getId()), String.valueOf(DownloadState.STATE_QUEUING.ordinal()) });

		// Every row with this show id in seasonId adds to pendingCount, whatever its state. The
		// counts above, by contrast, each cover only one state.
		Cursor cr = sq.query("downloadItem", DownloadDbHelper.columnNames, "seasonId = ?", new String[] { item.resource.getId() }, null, null, "sortId ASC ");
		if (cr != null)
		{
			try
			{
				// With no matching rows, pendingCount keeps its earlier value. The finally block
				// still closes the cursor.
				if (!cr.moveToFirst()) return;
				int allSizeColIndex = cr.getColumnIndex("allSize");
				do
				{
					item.pendingCount += cr.getLong(allSizeColIndex);
				}
						while (cr.moveToNext());
			}
			finally
			{
				cr.close();
			}
		}

	}

	/**
	 * Appends the rows whose parentId is the season id to item.episodes, in episodeNumber order.
	 * Each row must parse to a TvShowEpisodeTask, or the cast throws ClassCastException.
	 */
	private void fillSeason(TvShowSeasonTask item)
	{
		Cursor cr;
		SQLiteDatabase sq = getReadableDatabase();
		cr = sq.query("downloadItem", DownloadDbHelper.columnNames, "parentId = ?", new String[] { item.resource.getId() }, null, null, "episodeNumber ASC ");
		if (cr != null)
		{
			try
			{
				// Calling this twice on the same season appends its episodes a second time, since
				// nothing clears item.episodes first.
				if (!cr.moveToFirst()) return;
				int drtColIndex = cr.getColumnIndex("downloadType");
				do
				{
					TvShowEpisodeTask episode = (TvShowEpisodeTask) DownloadRecordType
							.fromType(cr.getInt(drtColIndex)).parseCursor(cr);
					item.episodes.add(episode);
				}
				while (cr.moveToNext());
			}
			finally
			{
				cr.close();
			}
		}
	}

	/**
	 * Builds the same top-level list as queryAllOfTopLevel, with null for no rows. The difference
	 * is that TvShowTask rows go to queryFullForTVShow instead of fillTVShow.
	 */
	@Deprecated
	public final List<DownloadTask> queryAll()
	{
		SQLiteDatabase sq = getReadableDatabase();
		
		List<DownloadTask> resultList = new ArrayList<DownloadTask>();
		
		Cursor cr = sq.rawQuery("select * from downloadItem where parentId IS NULL order by sortId DESC", null);
		if (cr != null)
		{
			if (!cr.moveToFirst())
			{
				cr.close();
				return null;
			}
			
			do
			{
				DownloadRecordType drt = DownloadRecordType
						.fromType(cr.getInt(cr.getColumnIndex("downloadType")));
				resultList.add(drt.parseCursor(cr));
			}
			while (cr.moveToNext());
			cr.close();
		}

		for(DownloadTask item : resultList)
		{
			if (item instanceof TvShowTask)
			{
				queryFullForTVShow((TvShowTask) item);
			}
		}

		return resultList;
	}

	/**
	 * Matches started rows at any level, children included, since there is no parentId filter.
	 * Returns null when there are none.
	 */
	public final List<DownloadTask> queryAllOfStarted()
	{
		SQLiteDatabase sq = getReadableDatabase();
		
		List<DownloadTask> resultList = new ArrayList<DownloadTask>();
		
		Cursor cr = sq.rawQuery("select * from downloadItem where state = " + DownloadState.STATE_STARTED.ordinal() + " order by sortId DESC", null);
		if (cr != null)
		{
			try
			{
				if (!cr.moveToFirst())
				{
					// This return runs before the finally block, so the cursor is still closed on
					// the empty path.
					return null;
				}
				do
				{
					DownloadRecordType drt = DownloadRecordType
						.fromType(cr.getInt(cr.getColumnIndex("downloadType")));
					resultList.add(drt.parseCursor(cr));
				}
				while (cr.moveToNext());
			}
			finally
			{
				cr.close();
			}
			
		}
		
		return resultList;
	}
	
	/**
	 * Matches queued rows at any level, highest sortId first. Returns null when nothing is queued.
	 */
	public final List<DownloadTask> queryAllOfQueuing()
	{
		SQLiteDatabase sq = getReadableDatabase();
		
		List<DownloadTask> resultList = new ArrayList<DownloadTask>();
		
		Cursor cr = sq.rawQuery("select * from downloadItem where state = " + DownloadState.STATE_QUEUING.ordinal() + " order by sortId DESC", null );
		if (cr != null)
		{
			try
			{
				if (!cr.moveToFirst())
				{
					return null;
				}
				do
				{
					DownloadRecordType drt = DownloadRecordType
						.fromType(cr.getInt(cr.getColumnIndex("downloadType")));
					resultList.add(drt.parseCursor(cr));
				}
				while (cr.moveToNext());
			}
			finally
			{
				cr.close();
			}
			
		}
		
		return resultList;
	}
	
	/**
	 * If several rows share the resourceId, the one with the highest sortId wins. Returns null
	 * when no row matches. A TvShowTask result also gets its counters from fillTVShow.
	 */
	public final DownloadTask query(String resourceId)
	{
		DownloadTask result = null;
		
		SQLiteDatabase sq = getReadableDatabase();
		Cursor cr = sq.query("downloadItem", DownloadDbHelper.columnNames, "resourceId = ?",
								 new String[] { resourceId }, null, null, "sortId DESC ");
		if (cr != null)
		{
			try
			{
				if (cr.moveToFirst())
				{
					DownloadRecordType drt = DownloadRecordType.fromType(cr
						.getInt(cr.getColumnIndex("downloadType")));
					result = drt.parseCursor(cr);

					if(result instanceof TvShowTask)
					{
						fillTVShow((TvShowTask) result);
					}
				}
			}
			finally
			{
				cr.close();
			}
			
		}
		
		return result;
	}
	
	/**
	 * Uses the same row choice as query, highest sortId first, but decodes only the state column
	 * through DownloadState.fromOrdinal. Returns null when no row matches.
	 */
	public final DownloadState queryStatus(String resourceId)
	{
		DownloadState downloadState = null;
		
		SQLiteDatabase sq = getReadableDatabase();
		Cursor cr = sq.query("downloadItem", DownloadDbHelper.columnNames, "resourceId = ?",
							 new String[] { resourceId }, null, null, "sortId DESC ");
		if (cr != null)
		{
			try
			{
				if (cr.moveToFirst())
				{
					downloadState = DownloadState.fromOrdinal(cr.getInt(cr.getColumnIndex("state")));
				}
			}
			finally
			{
				cr.close();
			}
			
		}
		
		return downloadState;
	}

	/**
	 * Fetches from the helper only when nothing is cached, then keeps the result in the field.
	 * Later writes, even outside a transaction, reuse that same object.
	 */
	private SQLiteDatabase getWritableDatabase()
	{
		if (writableDatabase == null)
		{
			writableDatabase = DownloadDbHelper.getInstance(context).getWritableDatabase();
		}
		return writableDatabase;
	}

	private SQLiteDatabase getReadableDatabase()
	{
		return DownloadDbHelper.getInstance(context).getReadableDatabase();
	}
	
	/**
	 * Returns query's result, or null when absent. For null no instanceof branch runs. A FeedTask
	 * gets no further work.
	 */
	@Deprecated
	public final DownloadTask queryFull(String resourceId)
	{
		DownloadTask item = query(resourceId);
		
		if (item instanceof FeedTask)
		{			
		}
		else if (item instanceof TvShowSeasonTask)
		{
			TvShowSeasonTask seasonItem = (TvShowSeasonTask) item;
			queryFullForVideoSeason(seasonItem);
		}
		else if (item instanceof TvShowTask)
		{
			TvShowTask tvShowItem = (TvShowTask) item;
			queryFullForTVShow(tvShowItem);
		}
		
		return item;
	}
	
	/**
	 * Only a FeedTask is accepted; any other task throws RuntimeException. Sizes and state are
	 * written to every row with that resourceId. No error is raised when no row matches.
	 */
	public final void update(DownloadTask downloadItem)
	{
		if (downloadItem instanceof FeedTask)
		{
			FeedTask task = (FeedTask) downloadItem;
			
			SQLiteDatabase sq = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("allSize", task.totalBytes);
			cv.put("receivedSize", task.downloadedBytes);
			cv.put("state", task.state.ordinal());
			sq.update("downloadItem", cv, "resourceId = ?",
						  new String[] { downloadItem.resource.getId() });
		}
		else
		{
			throw new RuntimeException("unsupported");
		}
	}
	
	/**
	 * Writes only identity, type, time and poster columns. Insert returns -1 on failure, which
	 * becomes an SQLException.
	 */
	public final void addTVShow(TvShowTask tvShow)
	{
		SQLiteDatabase sq = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("resourceId", tvShow.resource.getId());
		cv.put("resourceType", tvShow.resource.getType().typeName());
		cv.put("resourceName", tvShow.resource.getName());
		cv.put("downloadType", DownloadRecordType.TVShow.type);
		cv.put("createTime", tvShow.createdTime);
		cv.put("imageUrl", tvShow.poster);
		
		long insertResult = sq.insert("downloadItem", null, cv);
		if (-1 == insertResult)
		{
			throw new SQLException("error");
		}
	}
	
	/**
	 * The season's tag goes into parentId and its seasonId into tvShowId. A failed insert throws
	 * SQLException.
	 */
	public final void addTVShowSeason(TvShowSeasonTask seasonItem)
	{
		SQLiteDatabase sq = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("resourceId", seasonItem.resource.getId());
		cv.put("parentId", seasonItem.tag);
		cv.put("resourceType", seasonItem.resource.getType().typeName());
		cv.put("resourceName", seasonItem.resource.getName());
		cv.put("downloadType", DownloadRecordType.VideoSeason.type);
		cv.put("createTime", seasonItem.createdTime);
		cv.put("imageUrl", seasonItem.poster);
		cv.put("tvShowId", seasonItem.seasonId);
		
		long insertResult = sq.insert("downloadItem", null, cv);
		if (-1 == insertResult)
		{
			throw new SQLException("error");
		}
	}
	
	public final void addTVShowVideo(TvShowEpisodeTask downloadItem)
	{
		doAddVideo(downloadItem, DownloadRecordType.TVShowVideo);
	}
	
	public final void addShortVideo(ShortVideoTask shortVideoItem)
	{
		doAddVideo(shortVideoItem, DownloadRecordType.ShortVideo);
	}
	
	public final void addMusicVideo(MusicVideoTask musicVideoItem)
	{
		doAddVideo(musicVideoItem, DownloadRecordType.MusicVideo);
	}
	
	public final void addMovieVideo(MovieVideoTask movieVideoItem)
	{
		doAddVideo(movieVideoItem, DownloadRecordType.MovieVideo);
	}
	
	/**
	 * Removes every row with that resourceId. Rows that name it in parentId are not touched here.
	 */
	public final void delete(String resourceId)
	{
		getWritableDatabase().delete("downloadItem", "resourceId = ?",
										 new String[] { resourceId });
	}

	public final void delete(DownloadTask downloadItem)
	{
		getWritableDatabase().delete("downloadItem", "resourceId = ?",
										 new String[] {  downloadItem.resource.getId() });
	}
	
	/**
	 * Counts all rows whose parentId equals the id, whatever their type or state. episodeCount
	 * runs the same query.
	 */
	public final int seasonCount(String tvShowID)
	{
		SQLiteDatabase sq = getReadableDatabase();
		return (int) DatabaseUtils.queryNumEntries(sq, "downloadItem",
													   "parentId = ?", new String[] { tvShowID });
	}
	
	public final int episodeCount(String seasonId)
	{
		SQLiteDatabase sq = getReadableDatabase();
		return (int) DatabaseUtils.queryNumEntries(sq, "downloadItem",
													   "parentId = ?", new String[] { seasonId });
	}
	
	/**
	 * Returns the rows whose parentId equals the given id, highest sortId first, each cast to
	 * TvShowSeasonTask. The result is an empty list, not null, when there are none.
	 */
	public final List<TvShowSeasonTask> queryTVShowFully(String seasonId)
	{
		List<TvShowSeasonTask> resultList = new ArrayList<TvShowSeasonTask>();
	
		SQLiteDatabase sq = getReadableDatabase();
		// Every child row found here must parse to a TvShowSeasonTask, or the cast on the loop's
		// add throws ClassCastException.
		Cursor cr = sq.query("downloadItem", DownloadDbHelper.columnNames, "parentId = ?",
								 new String[] { seasonId }, null, null, "sortId DESC ");
		if (cr != null)
		{
			try
			{
				if (!cr.moveToFirst())
				{
					return resultList;
				}
				
				int drtColIndex = cr.getColumnIndex("downloadType");
				do
				{
					
					DownloadTask item = DownloadRecordType.fromType(cr.getInt(drtColIndex)).parseCursor(cr);
					resultList.add((TvShowSeasonTask) item);
				}
				while (cr.moveToNext());

			}
			finally
			{
				cr.close();
			}
			
		}

		// Runs after the outer cursor is closed, so only one cursor is open at a time. This costs
		// one extra query per season.
		for(TvShowSeasonTask item : resultList)
		{
			fillSeason(item);
		}
		
		return resultList;
	}
	
	@Deprecated
	private void queryFullForTVShow(TvShowTask item)
	{
		throw new RuntimeException("Not Implemented");
	}
	
	/**
	 * Returns the row whose resourceId equals the argument, or null when it is absent. The row
	 * must parse to a TvShowSeasonTask.
	 */
	public final TvShowSeasonTask querySeasonFully(String seasonId)
	{
		TvShowSeasonTask result = null; 
		
		SQLiteDatabase sq = getReadableDatabase();
		Cursor cr = sq.query("downloadItem", DownloadDbHelper.columnNames, "resourceId = ?", new String[] { seasonId }, null, null, null);
		if (cr != null)
		{
			try
			{
				if (!cr.moveToFirst())
				{
					return result;
				}
				DownloadRecordType drtype = DownloadRecordType.fromType(cr.getInt(cr.getColumnIndex("downloadType")));
				result = (TvShowSeasonTask) drtype.parseCursor(cr);

				// Runs while this cursor is still open. fillSeason opens and closes its own
				// cursor.
				fillSeason(result);
			}
			finally
			{
				cr.close();
			}
		}

		return result;
	}

	public final List<TvShowEpisodeTask> querySeasonVideos(String tvShowId, String seasonId)
	{
		List<TvShowEpisodeTask> result = new LinkedList<TvShowEpisodeTask>();

		SQLiteDatabase sq = getReadableDatabase();

		// Only rows added with a TvShowEpisodeTask set tvShowId and seasonId, so only those can
		// match here.
		Cursor cr = sq.query("downloadItem", DownloadDbHelper.columnNames, "tvShowId = ? AND seasonId = ?", new String[] { tvShowId, seasonId }, null,
							 null, "episodeNumber ASC ");
		if (cr != null)
		{
			try
			{
				if (!cr.moveToFirst()) return result;
				int toColIndex = cr.getColumnIndex("downloadType");
				do
				{
					TvShowEpisodeTask episode = (TvShowEpisodeTask) DownloadRecordType.fromType(cr.getInt(toColIndex)).parseCursor(cr);
					result.add(episode);
				}
				while (cr.moveToNext());
			}
			finally
			{
				cr.close();
			}
		}

		return result;
	}
	
	@Deprecated
	private void queryFullForVideoSeason(TvShowSeasonTask item)
	{

	}
	
	/**
	 * Shared insert path for every video kind. The passed DownloadRecordType, not the task's
	 * class, decides the stored downloadType.
	 */
	private void doAddVideo(FeedTask task, DownloadRecordType downloadRecordType)
	{
		SQLiteDatabase sq = getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("resourceId", task.resource.getId());

		// An empty or null tag leaves parentId out, so the row takes the column's default. An
		// empty string would not match parentId IS NULL in the top-level queries.
		if(!TextUtils.isEmpty(task.tag))
		{
			cv.put("parentId", task.tag);
		}

		cv.put("resourceType", task.resource.getType().typeName());
		cv.put("resourceName", task.resource.getName());

		cv.put("downloadType", downloadRecordType.type);
		cv.put("createTime", task.createdTime);
		cv.put("imageUrl", task.poster);

		cv.put("downloadUrl", task.url);
		cv.put("bitrateTag", task.description);
		cv.put("state", task.state.ordinal());
		cv.put("urlIndex", task.index);

		// Only episodes store these four columns, which querySeasonVideos and fillTVShow match on.
		if (task instanceof TvShowEpisodeTask)
		{
			cv.put("episodeNumber", ((TvShowEpisodeTask) task).episodeNum);
			cv.put("seasonNumber", ((TvShowEpisodeTask) task).seasonNum);

			cv.put("tvShowId", ((TvShowEpisodeTask) task).tvShowId);
			cv.put("seasonId", ((TvShowEpisodeTask) task).seasonId);
		}

		long insertResult = sq.insert("downloadItem", null, cv);
		if (-1 == insertResult)
		{
			throw new SQLException("error");
		}
	}
	
}
