/*
 * Exercises the download engine without any dialog. Tasks are queued on the controller's executor
 * or added to the engine, and the test waits for their state to change. It then checks the files
 * under the app's download folder against the server's byte pattern. Several tests swap the
 * executor for a TaskRunner that only appends work to a list, so they can run each step by hand
 * and read states in between. The tests cover controller restarts, resuming a partial file, a
 * missing file, one download at a time with pause and resume, and episodes stored under their show
 * and season.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.DownloadManager.DownloadState.STATE_ERROR;
import static unnamed.DownloadManager.DownloadState.STATE_FINISHED;
import static unnamed.DownloadManager.DownloadState.STATE_QUEUING;
import static unnamed.DownloadManager.DownloadState.STATE_STOPPED;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Downloads;
import testing.Server;
import unnamed.DownloadManager.DownloadTask;
import unnamed.DownloadManager.FeedTask;
import unnamed.DownloadManager.TvShowSeasonTask;
import unnamed.DownloadManager.TvShowTask;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    @Rule public Server server = new Server();

    private DownloadController controller;

    @Before
    public void restart() throws Exception {
        // The one test that restarts again reassigns this field, so state() reads from the new
        // engine.
        controller = Downloads.restart();
    }

    /**
     * Returns null once a task has been removed, as the removal checks expect.
     */
    private DownloadManager.DownloadState state(String id) {
        return controller.engine.getStatus(id);
    }

    /**
     * Downloads live in a "download" folder inside the app's private files directory. Episode
     * files sit one level deeper, in a folder named after the show id.
     */
    static File downloads() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "download");
    }

    /** The file holds the server's bytes for offsets 0..size-1. */
    static void assertServed(File file, int size) throws Exception {
        // The length is checked first, so a short file fails on size rather than on an index. Byte
        // values of 128 and up wrap negative when cast, so offset 200 must hold -56, and offset
        // 300 must hold 49 because 300 mod 251 is 49.
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(size, bytes.length);
        for (int i = 0; i < size; i++) {
            assertEquals("byte " + i, (byte) (i % 251), bytes[i]);
        }
    }

    @Test
    public void aChosenSizeDownloadsAndItsRecordOutlivesARestart() throws Exception {
        Feed clip = Downloads.resource("short_video", "clip_run");
        // Index 1 of the download metadata picks the chosen size. The file check below uses that
        // same index to find the URL.
        controller.executor.execute(new FeedDownloadTask(controller, clip, 1));
        Server.await(() -> state("clip_run") == STATE_FINISHED);
        assertServed(FileUtils.getDownloadFile(downloads(), clip.getDownloadMetadata().get(1).url), 240000);

        // The record is read after a second restart, so it must come from storage, keeping the
        // resource's name and both byte counts.
        FeedTask stored = (FeedTask) Downloads.restart().engine.getTask("clip_run");
        assertEquals(STATE_FINISHED, stored.state);
        assertEquals(240000, stored.downloadedBytes);
        assertEquals(240000, stored.totalBytes);
        assertEquals("Morning Run", stored.resource.getName());
    }

    @Test
    public void aDownloadCutOffHalfwayResumesFromWhereItStopped() throws Exception {
        Feed movie = Downloads.resource("movie_video", "movie_river");
        String url = movie.getDownloadMetadata().get(0).url;
        controller.executor.execute(new FeedDownloadTask(controller, movie, 0));
        // The transfer of this 300000-byte movie is expected to break partway. That leaves the
        // task in error with a partial file of at most 150000 bytes.
        Server.await(() -> state("movie_river") == STATE_ERROR);
        long kept = FileUtils.getPartialFile(downloads(), url).length();
        assertTrue(kept > 0 && kept <= 150000);

        // Querying the task again with a null callback starts it once more. When it finishes, the
        // full file matches the server and the partial file is gone.
        controller.queryItemSet(controller.engine.getTask("movie_river"), null);
        Server.await(() -> state("movie_river") == STATE_FINISHED);
        assertServed(FileUtils.getDownloadFile(downloads(), url), 300000);
        assertFalse(FileUtils.getPartialFile(downloads(), url).exists());
    }

    @Test
    public void aDownloadRunningWhenTheAppStopsResumesAtTheNextStart() throws Exception {
        LinkedList<Runnable> pending = new LinkedList<>();
        // Work now lands only in pending, so nothing runs until the test polls it.
        controller.executor = new AppExecutors.TaskRunner(pending::add);
        Feed movie = Downloads.resource("movie_video", "movie_river");
        controller.engine.addMovieVideo(movie, 0);
        // Runs only the first queued job. The follow-up work from the dropped connection is queued
        // but never run, so the record stays STATE_STARTED.
        pending.poll().run();
        // the connection drops; the app stops before it hears of it
        Server.await(() -> !pending.isEmpty());
        assertEquals(DownloadManager.DownloadState.STATE_STARTED, state("movie_river"));

        // The new controller must pick up the started task and finish it with no call from the
        // test.
        controller = Downloads.restart();
        Server.await(() -> state("movie_river") == STATE_FINISHED);
        assertServed(FileUtils.getDownloadFile(downloads(), movie.getDownloadMetadata().get(0).url), 300000);
    }

    @Test
    public void aFileTheServerLacksFailsAndTheNextDownloadRuns() throws Exception {
        List<Throwable> failures = new ArrayList<>();
        // Every other event is ignored by the stub; this override collects the failures so their
        // message can be checked.
        controller.addListener(new DownloadTaskObserverStub() {
            @Override public void onItemFailed(DownloadTask task, Throwable error, Object id) { failures.add(error); }
        });
        controller.executor.execute(new FeedDownloadTask(controller, Downloads.resource("short_video", "clip_rain"), 0));
        controller.executor.execute(new FeedDownloadTask(controller, Downloads.resource("music_video", "song_sun"), 0));
        // Both jobs share one executor. The second finishing while the first ended in error shows
        // that the failure did not stop the queue.
        Server.await(() -> state("song_sun") == STATE_FINISHED);
        assertEquals(STATE_ERROR, state("clip_rain"));
        assertTrue(failures.get(0).getMessage().contains("404"));
    }

    @Test
    public void oneDownloadRunsAtATimeAndAPausedOneWaitsUntilResumed() throws Exception {
        LinkedList<Runnable> pending = new LinkedList<>();
        controller.executor = new AppExecutors.TaskRunner(pending::add);
        DownloadManager engine = controller.engine;
        Feed clip = Downloads.resource("short_video", "clip_run");
        Feed song = Downloads.resource("music_video", "song_sun");
        engine.addShortVideo(clip, 0);
        DownloadTask queued = engine.addMusicVideo(song, 0);
        // Running one job starts the clip. An activeCount of 1 with the song still queuing shows
        // that only one download is active at a time.
        pending.poll().run();
        assertEquals(1, engine.activeCount);
        assertEquals(STATE_QUEUING, state("song_sun"));
        // The song is paused while still queued. Draining until the clip finishes, and once more
        // for work queued as it ends, must leave the song stopped and nothing active.
        engine.pause(queued);
        Server.await(() -> {
            while (!pending.isEmpty()) pending.poll().run();
            return state("clip_run") == STATE_FINISHED;
        });
        while (!pending.isEmpty()) pending.poll().run();
        assertEquals(STATE_STOPPED, state("song_sun"));
        assertEquals(0, engine.activeCount);

        engine.resume(queued);
        Server.await(() -> {
            while (!pending.isEmpty()) pending.poll().run();
            return state("song_sun") == STATE_FINISHED;
        });
        File file = FileUtils.getDownloadFile(downloads(), song.getDownloadMetadata().get(0).url);
        assertTrue(file.exists());
        // Passing true removes the file along with the record, as the checks after it expect.
        engine.remove(engine.getTask("song_sun"), true);
        assertNull(state("song_sun"));
        assertFalse(file.exists());
    }

    @Test
    public void episodesDownloadUnderTheirShowAndSeasonAndGoWithTheShow() throws Exception {
        Feed first = Downloads.resource("tv_episode", "ep_city_1");
        Feed second = Downloads.resource("tv_episode", "ep_city_2");
        // A one-slot array lets the anonymous callback hand its result out to the test.
        Set<DownloadTask>[] added = new Set[1];
        controller.fetchItems(first.getTvShow(), first.getVideoSeason(), Arrays.asList(first, second), 0,
                new DownloadTaskObserverStub.Query() {
                    @Override public void onSuccess(Set<DownloadTask> result) { added[0] = result; }
                });
        Server.await(() -> state("ep_city_1") == STATE_FINISHED && state("ep_city_2") == STATE_FINISHED);
        assertEquals(4, added[0].size());
        DownloadDao dao = controller.engine.taskDatabase;
        TvShowTask show = (TvShowTask) dao.queryAllOfTopLevel().get(0);
        assertEquals("show_city", show.resource.getId());
        // episodes past 2 GB together total their sizes whole
        for (String id : new String[] {"ep_city_1", "ep_city_2"}) {
            FeedTask episode = (FeedTask) controller.engine.getTask(id);
            // Two episodes of 1.5 GB each total 3,000,000,000 bytes, which is past
            // Integer.MAX_VALUE (2,147,483,647). Summed in an int, the total would wrap to
            // -1,294,967,296.
            episode.totalBytes = 1_500_000_000L;
            dao.update(episode);
        }
        // The show's pendingCount is compared with the byte total of its episodes, read back fresh
        // from the database.
        assertEquals(3_000_000_000L, ((TvShowTask) dao.queryAllOfTopLevel().get(0)).pendingCount);
        List<TvShowSeasonTask> seasons = dao.queryTVShowFully("show_city");
        assertEquals("season_city_1", seasons.get(0).resource.getId());
        assertEquals(2, seasons.get(0).episodes.size());
        File showDir = new File(downloads(), "show_city");
        // An episode's file is stored under its show's folder rather than directly in the download
        // folder.
        assertServed(FileUtils.getDownloadFile(showDir, first.getDownloadMetadata().get(0).url), 150000);

        controller.engine.remove(show, true);
        // Once the show and its episodes are removed, the top-level query returns null rather than
        // an empty list, and the show's folder is deleted.
        assertNull(dao.queryAllOfTopLevel());
        assertNull(state("ep_city_2"));
        assertFalse(showDir.exists());
        // a season with no episodes stored reads as empty
        assertTrue(dao.querySeasonVideos("show_city", "season_city_1").isEmpty());
    }
}
