package unnamed;

import android.content.Context;

/**
 * Size conversions.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    /**
     * dp to px, rounded: 16 dp at density 2 gives 32 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
