/*
 * Takes the JSON result of the page script from WebViewEvaluator and adds the page text to the
 * request. It lowers request.d under request.a and parses the text field. Unless owner.l is set,
 * it puts the WebView title in front. It records the text with the view's position and size
 * through request.a(...), and it passes the request to owner.c.b when request.a() returns true.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.android.gms.internal.zzagf;
import com.google.android.gms.internal.zzhe;
import com.google.android.gms.internal.zzhk;

import org.json.JSONException;
import org.json.JSONObject;

final class WebViewContentCallback implements ValueCallback {
   private WebViewEvaluator source;

   public final void onReceiveValue(Object value) {
      String json = (String)value;
      zzhk owner = this.source.owner;
      zzhe request = this.source.request;
      WebView webView = this.source.webView;
      boolean isTopLevel = this.source.isTopLevel;
      synchronized(request.a) {
         // The count is lowered before any parsing, so every callback counts against request.d,
         // including the empty one sent after a script failure.
         --request.d;
      }

      try {
         // An empty value skips parsing and recording but still reaches the request.a() check.
         if(!TextUtils.isEmpty(json)) {
            JSONObject object = new JSONObject(json);
            String text = object.optString("text");
            // Prefix the page title unless the owner says otherwise.
            if(!owner.l && !TextUtils.isEmpty(webView.getTitle())) {
               String title = webView.getTitle();
               int titleLength = String.valueOf(title).length();
               int textLength = String.valueOf(text).length();
               // The capacity is title plus newline plus text: "Home" and "Hi" give 4 + 1 + 2 = 7,
               // and the text becomes "Home", a newline, then "Hi".
               StringBuilder builder = new StringBuilder(titleLength + 1 + textLength);
               builder.append(title);
               builder.append("\n");
               builder.append(text);
               text = builder.toString();
            }

            request.a(text, isTopLevel, webView.getX(), webView.getY(), webView.getWidth(), webView.getHeight());
         }

         if(request.a()) {
            owner.c.b(request);
         }
      } catch (JSONException e) {
         // Malformed JSON is only logged, and the request.a() check is skipped.
         zzagf.b("Json string may be malformed.");
      } catch (Throwable e) {
         zzagf.a("Failed to get webview content.", e);
         // Any other failure, including one from owner.c.b, is logged and also reported to
         // owner.d.a.
         owner.d.a(e, "ContentFetchTask.processWebViewContent");
      }
   }

   WebViewContentCallback(WebViewEvaluator source) {
      super();
      this.source = source;
   }
}
