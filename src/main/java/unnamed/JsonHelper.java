/*
 * Static GET helpers that fetch a URL with the default API headers, either as a raw string or
 * mapped to a given class. In both, an exception that is a BusEvent has post() called before it is
 * rethrown.
 */
package unnamed;

import java.io.IOException;

public final class JsonHelper {

    /**
     * Request
     */
    public static String fromJson(String url) throws IOException {
        try {
            return HttpClientUtils.fetchString(url, ApiHeaders.buildHeaders());
        } catch (Exception e) {
            if (e instanceof BusEvent) {
                ((BusEvent) e).post();
            }
            throw e;
        }
    }


    public static <T> T fromJson(String url, Class<T> clazz) throws IOException {
        try {
            return HttpClientUtils.fetchObject(url, clazz, ApiHeaders.buildHeaders());
        } catch (Exception e) {
            if (e instanceof BusEvent) {
                ((BusEvent) e).post();
            }
            throw e;
        }
    }

}
