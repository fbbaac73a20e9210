/*
 * Form-encodes the whole string as UTF-8; if that charset is refused, it reports the error and
 * returns the input unchanged.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlUtils {
  public static String encodeUrl(String url) {
    try {
      return URLEncoder.encode(url, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      ErrorReporter.report(e);
      return url;
    }
  }
}
