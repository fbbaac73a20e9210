package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class WatchlistPopPrefs {
  /**
   * True until a tooltip has been dismissed once (markWatchlistPopDismissed stores the flag as true), so the tooltip is due.
   */
  public static boolean isWatchlistPopDue(Context context) {
    return !context.getApplicationContext()
        .getSharedPreferences("online", Context.MODE_PRIVATE)
        .getBoolean("watchlist_pop_show", false);
  }

  public static void markWatchlistPopDismissed(Context context) {
    SharedPreferences sp = context.getApplicationContext()
        .getSharedPreferences("online", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean("watchlist_pop_show", true);
    // apply writes asynchronously; a read right after still sees the new value in memory.
    editor.apply();
  }
}
