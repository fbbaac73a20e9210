/*
 * Fetches a server-side offer for a placement and reports the result to per-placement listeners on
 * the main thread. A LoadAdTask, run on the shared executor, builds a request URL with platform
 * query parameters, downloads and parses a JSON offer, preloads its images synchronously, and
 * reports to the inner callback. That callback caches successful offers and calls dispatchResult,
 * which posts to the main looper, notifies every listener registered for the placement, then
 * removes them, so each registration hears one result. The singleton owns the application context,
 * the handler and the listener set.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class OfferLoader {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile OfferLoader instance;
    private static final String TAG = OfferLoader.class.getSimpleName();
    private Context context;
    /**
     * Static but assigned in the private constructor, so it is null until the first getInstance
     * call.
     */
    public static ExecutorService executor;
    private Handler mainHandler;
    /**
     * Pairs of placement id and callback, iterated under the OfferLoader.class lock in
     * dispatchResult and pruned per placement after each result.
     */
    public Set<Pair<String, Callback>> listeners = new HashSet<>();
    /**
     * Receives each LoadAdTask outcome on the worker thread; success stores the offer in the cache
     * under its placement id before listeners hear of it.
     */
    private Callback callback = new Callback() {

        @Override
        public final void onSuccess(String placementId, Offer offer) {
            OfferCache.getInstance().put(offer.id, offer);
            dispatchResult(placementId, offer, 0, null);
        }

        @Override
        public final void onError(String placementId, int statusCode, String reasonPhrase) {
            dispatchResult(placementId, null, statusCode, reasonPhrase);
            ActivityHelper.log("AD ERROR - Load SERVER ad response error " + reasonPhrase);
        }
    };

    private OfferLoader(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // an activity.
        this.context = context.getApplicationContext();
        executor = Executors.newCachedThreadPool();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static OfferLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (OfferLoader.class) {
                if (instance == null) {
                    instance = new OfferLoader(context);
                }
            }
        }
        return instance;
    }

    public final void dispatchResult(final String placementId, final Offer offer, final int statusCode, final String reasonPhrase) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // The same lock as getInstance, held across both passes over the listener set.
                synchronized (OfferLoader.class) {
                    for (Pair<String, Callback> listener : listeners) {
                        if (TextUtils.equals(listener.first, placementId)) {
                            if (offer != null) {
                                listener.second.onSuccess(placementId, offer);
                            } else {
                                listener.second.onError(placementId, statusCode, reasonPhrase);
                            }
                        }
                    }
                    // Removal is a second pass with an explicit iterator, since removing inside
                    // the for-each loop above would throw ConcurrentModificationException.
                    Iterator iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        Pair<String, Callback> listener = (Pair<String, Callback>) iterator.next();
                        if (TextUtils.equals(listener.first, placementId)) {
                            iterator.remove();
                        }
                    }
                }
            }
        });
    }

    /**
     * Target size for cover and interstitial images: the full screen size as DeviceInfo reports
     * it.
     */
    private ImageSize getScreenRect() {
        int width = DeviceInfo.getScreenWidth(context);
        int height = DeviceInfo.getScreenHeight(context);
        return new ImageSize(width, height);
    }

    public interface Callback {
        void onSuccess(String placementId, Offer offer);

        void onError(String placementId, int statusCode, String reasonPhrase);
    }

    /**
     * Does one blocking offer request and image preload, so it has to run off the main thread,
     * since it uses HttpURLConnection and loadImageSync.
     */
    public final class LoadAdTask implements Runnable {
        private String placementId;
        private String requestUrl;

        public LoadAdTask(String placementId, String requestUrl) {
            this.placementId = placementId;
            this.requestUrl = requestUrl;
        }

        @Override
        public final void run() {
            // An empty placement id gives an empty id value, which addParam drops, so the query
            // then carries no id.
            String pid = placementId;
            String url = requestUrl;
            //add the platform info to params
            RequestParams params = new RequestParams().addParam("id", TextUtils.isEmpty(pid) ? "" : pid)
                    .addParam("android_version", String.valueOf(Build.VERSION.SDK_INT))
                    .addParam("package_name", context.getPackageName())
                    .addParam("locale", DeviceInfo.getLocale(context));
            //params url
            if (!TextUtils.isEmpty(url) && params != null) {
                Map<String, String> paramMap = params.params;
                if (!TextUtils.isEmpty(url) && paramMap != null && !paramMap.isEmpty()) {
                    // Each non-empty pair is appended as an encoded query parameter after whatever
                    // query the URL already has.
                    Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                    Iterator iterator = paramMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String value = paramMap.get(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            uriBuilder.appendQueryParameter(key, value);
                        }
                    }
                    url = uriBuilder.build().toString();
                }
            }
            Offer rv = null;
            // Stays -100001 when the request fails before a response code is read; a non-200 code
            // is reported as-is with reason unknown, and a 200 whose body is not valid JSON
            // reports 200 with the parser's message.
            int statusCode = -100001;//request ad from server error
            String reasonPhrase = "unknown";

            if (TextUtils.isEmpty(url)) {//if url is empty, call err back
                // An empty URL reports -1 with an empty reason before any network work.
                callback.onError(pid, -1, "");
            } else {
                JSONObject extras = null;
                HttpURLConnection connection = null;
                try {
                    // Connect timeout 30 s, read timeout 60 s; getResponseCode performs the
                    // request with the default GET method.
                    connection = (HttpURLConnection) new URL(ApiInterceptor.rewrite(url)).openConnection();
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(60000);
                    statusCode = connection.getResponseCode();
                    if (statusCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        String json = StreamUtils.readString(inputStream, "UTF-8");
                        extras = new JSONObject(json);
                    }
                } catch (Exception e) {
                    reasonPhrase = e.getMessage();
                } finally {
                    // Disconnect runs on every path; a failure there is only logged, so the result
                    // is still reported.
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception e2) {
                            Logger.logException(e2);
                        }
                    }
                }

                // extras is non-null only for a 200 with parsable JSON; missing fields become
                // empty strings through optString.
                if (extras != null) {
                    rv = new Offer();
                    rv.extras = extras;
                    rv.id = pid;  //put the placeId into offer
                    rv.cover = extras.optString("cover");
                    rv.action = extras.optString("action");
                    rv.description = extras.optString("description");
                    rv.icon = extras.optString("icon");
                    rv.targetPackageName = extras.optString("targetPackageName");
                    rv.title = extras.optString("title");
                    rv.interstitialImage = extras.optString("interstitialUrl");
                }

                // An offer with no icon, cover or interstitial image succeeds without any image
                // loading.
                if (rv == null){
                    callback.onError(pid, statusCode, reasonPhrase);
                }else if (TextUtils.isEmpty(rv.icon) && TextUtils.isEmpty(rv.cover) && TextUtils.isEmpty(rv.interstitialImage)) {
                    callback.onSuccess(pid, rv);
                } else {
                    // Every image that is present must load; a single failure makes the whole
                    // offer fail with -100003. valid carries the icon and cover results into
                    // validInterstitialImage.
                    boolean valid = true;
                    boolean validInterstitialImage;
                    if (!TextUtils.isEmpty(rv.icon)) {
                        // icons are loaded at half the screen width
                        int iconSize = (int) (DeviceInfo.getScreenWidth(context) / 2.0F + 0.5);
                        // The icon is requested square at half the screen width, rounded to
                        // nearest: width 1080 gives 540, width 1081 gives 540.5 + 0.5 = 541.
                        if (ImageLoader.getInstance().loadImageSync(rv.icon, new ImageSize(iconSize, iconSize)) == null) {
                            valid = false;
                        }
                    }
                    if (!TextUtils.isEmpty(rv.cover) && ImageLoader.getInstance().loadImageSync(rv.cover, getScreenRect()) == null) {
                        valid = false;
                    }
                    // With no interstitial image the icon and cover verdict decides; otherwise
                    // that image must also load.
                    if (TextUtils.isEmpty(rv.interstitialImage) || ImageLoader.getInstance().loadImageSync(rv.interstitialImage, getScreenRect()) != null) {
                        validInterstitialImage = valid;
                    } else {
                        validInterstitialImage = false;
                    }
                    if (validInterstitialImage) {
                        callback.onSuccess(pid, rv);
                    } else {
                        callback.onError(pid, -100003, "");
                    }
                }
            }
        }

    }
}
