package unnamed;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Sends every request the app makes to the content server, whatever host its URL names: the
 * scheme, host and port are replaced by those of the server, and the path and query are kept.
 * The server is the setting "content.server" (a system property), by default this machine's
 * port 8765. Each answer's Date sets the server clock.
 */
public final class ApiInterceptor implements Interceptor {

    public enum Mode {
        DEFAULT
    }

    private final Mode mode;

    public ApiInterceptor(Mode mode) {
        this.mode = mode;
    }

    public static HttpUrl server() {
        return HttpUrl.parse(System.getProperty("content.server", "http://127.0.0.1:8765"));
    }

    /**
     * The URL with the content server in place of its scheme, host and port. A string that is not
     * an http or https URL is returned as it is.
     */
    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : rewrite(parsed).toString();
    }

    private static HttpUrl rewrite(HttpUrl url) {
        HttpUrl server = server();
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request.newBuilder().url(rewrite(request.httpUrl())).build());
        ServerClock.sync(response.headers().getDate("Date"));
        return response;
    }
}
