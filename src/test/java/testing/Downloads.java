package testing;

import static org.junit.Assert.assertTrue;

import com.squareup.okhttp.Request;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;

import unnamed.DownloadController;
import unnamed.DownloadDao;
import unnamed.DownloadManager;
import unnamed.FileUtils;
import unnamed.HttpClientUtils;

/** Download helpers: resources as the content server details them, and an app restart. */
public final class Downloads {

    /** The resource's profile from the server's detail reply. */
    @SuppressWarnings("unchecked")
    public static <T extends OnlineResource> T resource(String type, String id) throws Exception {
        Request request = new Request.Builder().url("https://api.example/v1/detail/" + type + "/" + id).build();
        String body = HttpClientUtils.getPlainClient().newCall(request).execute().body().string();
        return (T) OnlineResource.from(new JSONObject(body).getJSONObject("profile"));
    }

    /** The stored state of a download, null when there is none. */
    public static DownloadManager.DownloadState state(String id) {
        return new DownloadDao(RuntimeEnvironment.getApplication()).queryStatus(id);
    }

    /** Drops the process-wide download controller and database helper, as a new process starts without them. */
    public static DownloadController restart() throws Exception {
        clear(FileUtils.class, "downloadController");
        clear(Class.forName("unnamed.DownloadDbHelper"), "instance");
        DownloadController controller = FileUtils.getDownloadController();
        // the controller restores its records on the serial executor before the user can act
        CountDownLatch restored = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(restored::countDown);
        assertTrue("not restored", restored.await(15, TimeUnit.SECONDS));
        return controller;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        if (field.get(null) instanceof SQLiteOpenHelper) {
            ((SQLiteOpenHelper) field.get(null)).close();
        }
        field.set(null, null);
    }
}
