/*
 * Shows toasts on the application context from a string or a string resource. Empty text shows
 * nothing, and isLong picks LENGTH_LONG over LENGTH_SHORT.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.torvonex.videoplayer.App;

public final class ToastUtils {
  public static void showToast(String msg, boolean isLong) {
    if (!TextUtils.isEmpty(msg)) {
      if (isLong) {
        Toast.makeText(App.applicationContext, msg, Toast.LENGTH_LONG).show();
      } else {
        Toast.makeText(App.applicationContext, msg, Toast.LENGTH_SHORT).show();
      }
    }
  }

  public static void showToast(int resId, boolean isLong) {
    showToast(App.applicationContext.getResources().getString(resId) + "", isLong);
  }
}
