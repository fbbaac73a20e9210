/*
 * Runs a script in the WebView that returns the body's visible text as a JSON object. The result
 * goes to a WebViewContentCallback bound to this evaluator, which reads the owner, request, view
 * and top-level flag back from these fields.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.android.gms.internal.zzhe;
import com.google.android.gms.internal.zzhk;

public final class WebViewEvaluator implements Runnable {
  private ValueCallback<String> callback;
  final zzhk owner;
  final zzhe request;
  final WebView webView;
  final boolean isTopLevel;

  public WebViewEvaluator(zzhk owner, zzhe request, WebView webView, boolean isTopLevel) {
     super();
     this.owner = owner;
     this.request = request;
     this.webView = webView;
     this.isTopLevel = isTopLevel;
     this.callback = new WebViewContentCallback(this);
  }

  public final void run() {
     // When JavaScript is disabled, nothing is evaluated and the callback is never invoked.
     if(this.webView.getSettings().getJavaScriptEnabled()) {
        try {
           this.webView.evaluateJavascript("(function() { return  {text:document.body.innerText}})();", this.callback);
        } catch (Throwable e) {
           // If evaluateJavascript throws, the callback still receives an empty string, so its
           // bookkeeping on the request runs.
           this.callback.onReceiveValue("");
        }
     }

  }
}
