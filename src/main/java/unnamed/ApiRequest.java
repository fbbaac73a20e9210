/*
 * Builds one HTTP call and runs it, either on the calling thread or in an AsyncTask whose result
 * goes back to the listener on the main thread. Builder collects the URL, method, params, raw body
 * and headers, and the constructor copies them. execute() starts a RequestTask, which calls
 * request(); request() picks executePost for "POST" and executeGet for anything else. Both paths
 * send the headers from buildHeaders(), pass the response to listener.parse when a listener is
 * set, and call post() on any BusEvent exception before rethrowing it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * API 请求
 */
public final class ApiRequest<T> {

    /* 请求URL */
    private String url;
    /**
     * When set, executePost sends this body and ignores params. The key=value path also stores its
     * text here, so later POSTs on this instance resend it.
     */
    private RequestBody body;
    /* 请求HTTP方法 */
    String httpMethod = "GET";
    /* 默认HTTP头部 */
    private boolean useDefaultHeaders = false;
    /* 为true时参数按 key=value& 格式拼接发送 */
    private boolean sendAsJson = false;
    /* 请求参数 */
    private HashMap<String, Object> params;
    /* 请求HTTP头 */
    private ArrayList<String> headers;
    /**
     * Set by execute() and cleared by cancel(). When null, parse is skipped, the raw response
     * string is returned cast to T, and no callback runs.
     */
    Callback listener;
    /* 异步请求任务 */
    private AsyncTask<Void, Void, Pair<T, Throwable>> task;

    /**
     * Builder.useDefaultHeaders starts as true, so built requests add the default headers even
     * though this class's own field starts false.
     */
    protected ApiRequest(Builder builder) {
        url = builder.url;
        httpMethod = builder.method;
        params = builder.params;
        body = builder.body;
        headers = builder.headers;
        useDefaultHeaders = builder.useDefaultHeaders;
        sendAsJson = builder.sendAsJson;
    }

    /**
     * 异步执行请求
     */
    public final void execute(Callback listener) {
        this.listener = listener;
        // Cancels the task from any earlier execute, so each instance runs at most one
        // RequestTask.
        cancelTask();
        task = new RequestTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 取消请求
     */
    public final void cancel() {
        cancelTask();
        // With the listener null, neither onSuccess nor onError is delivered, even if the worker
        // has already finished.
        listener = null;
    }

    /**
     * 同步执行请求
     */
    private T request() throws IOException {
        // Only the exact string "POST" selects POST. "PUT" or "post" is sent as GET, with params
        // in the query string.
        return httpMethod.equals("POST") ? executePost() : executeGet();
    }

    /**
     * 执行GET
     */
    @SuppressWarnings("unchecked")
    final T executeGet() throws IOException {
        String resp = null;
        try {
            resp = HttpClientUtils.getWithHeaders(getUrlWithParams(url, params), buildHeaders());
        } catch (Exception e) {
            // A BusEvent has its own post() called before the exception is rethrown unchanged.
            if (e instanceof BusEvent) {
                ((BusEvent) e).post();
            }
            throw e;
        }
        // parse runs here on the worker thread, not on the main thread.
        return listener != null ? (T) listener.parse(resp) : (T) resp;
    }

    /**
     * 执行POST
     */
    @SuppressWarnings("unchecked")
    final T executePost() throws IOException {
        String resp = null;
        try {
            RequestBody body = null;
            // Branch order: the explicit body; params as Gson JSON when sendAsJson is false;
            // params joined as key=value when it is true; otherwise an empty body. Each branch
            // uses the HttpClientUtils.JSON media type.
            if (this.body != null) {
                body = this.body;
            } else if (params != null && !sendAsJson) {
                body = RequestBody.create(HttpClientUtils.JSON, GsonFactory.getGson().toJson(params));
            } else if (params != null) {

                if (params != null) {
                    StringBuilder builder = new StringBuilder();
                    Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        String k = entry.getKey();
                        Object v = entry.getValue();
                        builder.append(k).append("=").append(v).append("&");
                    }
                    String text = builder.toString();
                    // Drops the trailing '&'. For {a=1, b=2} the text is "a=1&b=2" in HashMap
                    // order, with values not URL-encoded.
                    if (params.size() > 0) {
                        text = builder.substring(0, builder.length() - 1);
                    }
                    // Because the text is kept in the field, the next executePost takes the first
                    // branch and resends it even if params have changed.
                    this.body = RequestBody.create(HttpClientUtils.JSON, text);
                }

                body = this.body;
            } else {
                body = RequestBody.create(HttpClientUtils.JSON, "");
            }

            resp = HttpClientUtils.post(url, body, buildHeaders());
        } catch (Exception e) {
            if (e instanceof BusEvent) {
                ((BusEvent) e).post();
            }
            throw e;
        }
        return listener != null ? (T) listener.parse(resp) : (T) resp;
    }

    /**
     * 构建HTTP头
     */
    private Headers buildHeaders() {
        final Headers.Builder builder = new Headers.Builder();

        // The default headers are a flat array of alternating names and values. The loop reads
        // exactly its first 20 entries as 10 pairs and skips pairs whose value is empty.
        if (useDefaultHeaders) {
            String[] defHeaders = ApiHeaders.buildHeaders();
            for (int i = 0; i < 20; i += 2) {
                String key = defHeaders[i];
                String value = defHeaders[i + 1];
                if (!TextUtils.isEmpty(value)) {
                    builder.add(key, value);
                }
            }
        }

        // Custom headers use the same name, value layout and must have an even size. They are
        // applied after the defaults with set, so a custom value replaces a default with the same
        // name.
        if (headers != null && headers.size() > 0) {
            for (int i = 0; i < headers.size(); i += 2) {
                String key = headers.get(i);
                String value = headers.get(i + 1);
                if (!TextUtils.isEmpty(value)) {
                    /* 设置头部，覆盖同名头部；值为空则跳过 */
                    builder.set(key, value);
                }
            }
        }

        return builder.build();
    }

    /**
     * 合并URL参数
     *
     * @param url    基本URL
     * @param params URL参数
     * @return 带参数的URL
     */
    private String getUrlWithParams(String url, HashMap<String, Object> params) {
        // Any non-null map adds "?", so an empty map gives "url?". {id=5, p=2} gives
        // "url?id=5&p=2" after the last '&' is cut.
        StringBuilder builder = new StringBuilder(url);
        if (params != null) {
            builder.append("?");
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String k = entry.getKey();
                Object v = entry.getValue();
                builder.append(k).append("=").append(v).append("&");
            }
            if (params.size() > 0) {
                return builder.substring(0, builder.length() - 1);
            }
        }
        return builder.toString();
    }

    /**
     * 取消异步请求
     */
    private void cancelTask() {
        if (task != null) {
            // cancel(true) may interrupt the worker, and AsyncTask then calls onCancelled instead
            // of onPostExecute.
            task.cancel(true);
            task = null;
        }
    }

    /**
     * API 请求构造器
     */
    public static final class Builder {

        /* 默认GET方法 */
        public String method = "GET";
        public String url;
        HashMap<String, Object> params;
        RequestBody body;
        ArrayList<String> headers;
        /* 默认使用通用http头 */
        boolean useDefaultHeaders = true;
        boolean sendAsJson = false;

        /**
         * A body set here takes precedence over params for POST and is not sent by GET.
         */
        public final Builder setBody(String body) {
            this.body = RequestBody.create(HttpClientUtils.JSON, body);
            return this;
        }

        public final <CL> Builder setJsonBody(CL body) {
            String text = GsonFactory.getGson().toJson(body);
            this.body = RequestBody.create(HttpClientUtils.JSON, text);
            return this;
        }

        /**
         * Returns a raw ApiRequest. Each call shares this builder's params map and headers list by
         * reference.
         */
        public final ApiRequest build() {
            return new ApiRequest(this);
        }

    }

    /**
     * 任务回调接口
     */
    public static abstract class Callback<T> {

        /**
         * 解析json
         */
        public abstract T parse(String json);

        /**
         * 请求成功回调，在主线程执行
         */
        public abstract void onSuccess(ApiRequest request, T t);

        /**
         * 请求出错回调，在主线程执行
         */
        public abstract void onError(ApiRequest request, Throwable error);
    }

    /**
     * 异步任务类
     */
    @SuppressLint("StaticFieldLeak")
    final class RequestTask extends AsyncTask<Void, Void, Pair<T, Throwable>> {

        @Override
        protected final Pair<T, Throwable> doInBackground(Void... params) {
            // Runs on a background thread. request() below captures every throwable as a Pair
            // instead of throwing it.
            return request();
        }

        @Override
        protected final void onPostExecute(Pair<T, Throwable> result) {
            // A null result counts as failure: if parse returns null, onError is called, with a
            // null Throwable when nothing was thrown.
            if (result.first == null) {
                ApiRequest.this.onError(result.second);
            } else {
                ApiRequest.this.onSuccess(result.first);
            }
        }

        private Pair<T, Throwable> request() {
            try {
                return new Pair<>(ApiRequest.this.request(), null);
            } catch (Throwable e) {
                return new Pair<>(null, e);
            }
        }

    }

    /**
     * 请求成功回调
     */
    private void onSuccess(final T value) {
        if (listener != null) {
            listener.onSuccess(this, value);
        }
    }

    /**
     * 请求失败回调
     */
    private void onError(final Throwable e) {
        if (listener != null) {
            listener.onError(this, e);
        }
    }
}
