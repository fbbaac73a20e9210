package testing;

import com.squareup.okhttp.Request;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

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
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        DownloadController controller = FileUtils.getDownloadController();
        // the controller restores its records on the pool before the user can act
        for (int i = 0; i < 500 && pool.getCompletedTaskCount() == done; i++) {
            Thread.sleep(10);
        }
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
