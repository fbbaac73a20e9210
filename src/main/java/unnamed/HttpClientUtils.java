/*
 * Network and sharing helpers built around two lazily created OkHttp clients. fetchString,
 * fetchObject, post and getWithHeaders build a request and run it synchronously on the
 * Stetho-instrumented client, blocking the caller, and accept only HTTP 200. A 200 body comes back
 * as a UTF-8 string or a Gson-parsed object; any other status closes the body, posts a
 * StatusCodeException to the default EventBus and throws it. Share intents, a connectivity check
 * and an unchecked rethrow complete the set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.utils.StatusCodeException;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.internal.Util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public final class HttpClientUtils {
  public final static MediaType JSON
      = MediaType.parse("application/json; charset=utf-8");

  /**
   * Each client is built on first use and then reused; both getters are static synchronized, so
   * the class lock guards creation.
   */
  private static OkHttpClient plainClient;
  private static OkHttpClient interceptedClient;

  /**
   * Close failures are reported rather than thrown, including Errors, since any Throwable is
   * caught.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Throwable thr) {
        ErrorReporter.report(thr);
      }
    }
  }

  public static synchronized OkHttpClient getPlainClient() {
    if (plainClient == null) {
      OkHttpClient client = new OkHttpClient();
      client.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
      client.setReadTimeout(30000, TimeUnit.MILLISECONDS);
      // With no core threads and a SynchronousQueue, each call is handed straight to a thread, a
      // new one if none is idle, with no upper bound; idle threads end after 1 second.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 1L, TimeUnit.SECONDS,
          new SynchronousQueue<Runnable>(), Util.threadFactory("OkHttp Dispatcher", false));
      client.setDispatcher(new Dispatcher(executor));
      client.setFollowRedirects(true);
      client.interceptors().add(new ApiInterceptor(ApiInterceptor.Mode.DEFAULT));
      plainClient = client;
    }
    return plainClient;
  }

  private static synchronized OkHttpClient getInterceptedClient() {
    if (interceptedClient == null) {
      OkHttpClient client = new OkHttpClient();
      client.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
      client.setReadTimeout(30000, TimeUnit.MILLISECONDS);
      // Same pool shape as the plain client, but idle threads live for 30 seconds.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
          new SynchronousQueue<Runnable>(), Util.threadFactory("OkHttp Dispatcher", false));
      client.setDispatcher(new Dispatcher(executor));
      client.setFollowRedirects(true);
      // Stetho is a network interceptor and sees each request as sent on the wire, while
      // ApiInterceptor runs at application level once per call.
      client.networkInterceptors().add(new StethoInterceptor());
      client.interceptors().add(new ApiInterceptor(ApiInterceptor.Mode.DEFAULT));
      interceptedClient = client;
    }
    return interceptedClient;
  }

  /**
   * Headers come as alternating name and value strings. Fewer than two elements adds no headers,
   * and a pair with an empty value is skipped.
   */
  public static String fetchString(String url, String... headers) throws IOException {
    OkHttpClient okHttpClient = getInterceptedClient();
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    if (headers != null && headers.length > 1) {
      for (int i = 0; i < headers.length; i += 2) {
        // ignore null value
        if (!TextUtils.isEmpty(headers[i + 1])) {
          builder.header(headers[i], headers[i + 1]);
        }
      }
    }
    return executeForString(okHttpClient, builder.build());
  }

  /**
   * Uses the same header rules as fetchString, but Gson parses the 200 body into cls.
   */
  public static <T> T fetchObject(String url, Class<T> cls, String... headers) throws IOException {
    OkHttpClient okHttpClient = getInterceptedClient();
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    if (headers != null && headers.length > 1) {
      for (int i = 0; i < headers.length; i += 2) {
        // ignore null value
        if (!TextUtils.isEmpty(headers[i + 1])) {
          builder.header(headers[i], headers[i + 1]);
        }
      }
    }
    return executeForObject(okHttpClient, builder.build(), cls);
  }

  /**
   * The result is always the response String under an unchecked cast, so callers must take T as
   * String; getWithHeaders works the same way.
   */
  public static <T> T post(String url, RequestBody requestBody, Headers headers) throws IOException {
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    builder.post(requestBody);
    builder.headers(headers);
    Request request = builder.build();
    return (T) executeForString(getInterceptedClient(), request);
  }

  public static <T> T getWithHeaders(String url, Headers headers) throws IOException {
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    builder.headers(headers);
    Request request = builder.build();
    return (T) executeForString(getInterceptedClient(), request);
  }

  private static String executeForString(OkHttpClient client, Request request) throws IOException {
    Response response = client.newCall(request).execute();
    int srcCode = response.code();
    // Only 200 counts as success; any other status, including other 2xx codes, is an error.
    if (srcCode == HttpURLConnection.HTTP_OK) {
      try (ResponseBody body = response.body()) {
        byte[] bytes = body.bytes();
        // An empty body yields "" rather than null, and try-with-resources closes the body either
        // way.
        if (bytes != null && bytes.length != 0) {
          return new String(bytes, "utf-8");
        }
        return "";
      }
    }
    // The body is closed before throwing so the connection is released.
    closeBody(response.body());
    throw statusCodeError(request, srcCode);
  }

  /** A request that did not answer 200: the error goes on the bus (StatusCodeReporter) and is thrown. */
  private static StatusCodeException statusCodeError(Request request, int srcCode) {
    StatusCodeException e = new StatusCodeException(request.urlString(), request.method(), srcCode);
    // Listeners on the default EventBus see every non-200 status, even when the caller catches the
    // exception.
    EventBus.getDefault().post(e);
    return e;
  }

  private static void closeBody(ResponseBody body) {
    if (body != null) {
      try {
        body.close();
      } catch (Exception e) {
        ErrorReporter.report(e);
      }
    }
  }

  private static <T> T executeForObject(OkHttpClient client, Request request, Class<T> cls) throws IOException {
    Response response = client.newCall(request).execute();
    int srcCode = response.code();
    if (srcCode == HttpURLConnection.HTTP_OK) {
      try (ResponseBody body = response.body()) {
        // Parses straight from the body stream as UTF-8, without first reading it into a String.
        return GsonFactory.getGson().fromJson(
            new InputStreamReader(body.byteStream(), "utf-8"),
            cls);
      }
    }
    closeBody(response.body());
    throw statusCodeError(request, srcCode);
  }

  /**
   * Sends the resource name and CDN URL as plain text through ACTION_SEND with no chooser;
   * startActivity throws ActivityNotFoundException if no app accepts it.
   */
  public static void shareResource(Activity activity, OnlineResource resource, String cdnUrl) {
    String shareString = activity.getString(R.string.share_format, resource.getName(), cdnUrl);
    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
    shareIntent.setType("text/plain");
    activity.startActivity(shareIntent);
  }

  public static void shareToWhatsApp(Activity activity, OnlineResource resource, String cdnUrl) {
    String shareString = activity.getString(R.string.share_format, resource.getName(), cdnUrl);
    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
    // Restricting the intent to one package makes the send fail with ActivityNotFoundException
    // when that app is missing.
    shareIntent.setPackage("com.whatsapp");
    shareIntent.setType("text/plain");
    activity.startActivity(shareIntent);
  }

  /**
   * Counts connected or connecting as available; a missing service or any exception gives false.
   */
  public static boolean isNetworkAvailable(Context context) {
    boolean status = false;
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
      if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
        status = true;
      }
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
    return status;
  }

  public static void rethrowUnchecked(Throwable t) {
    HttpClientUtils.rethrowUnchecked0(t);
  }

  // throws any throwable without declaring it
  private static <T extends Throwable> void rethrowUnchecked0(Throwable t) throws T {
    // The cast to T is erased and unchecked, so a checked Throwable leaves rethrowUnchecked
    // without a throws clause, and the method never returns normally.
    throw (T) t;
  }
}
