package unnamed;

import android.app.Activity;
import android.graphics.Point;

/**
 * Screen helpers for layouts that size themselves to the screen.
 */
public final class OrientationUtils {
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
