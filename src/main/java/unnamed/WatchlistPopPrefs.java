package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class WatchlistPopPrefs {
  /**
   * The flag defaults to true when it has never been written, so the pop counts as hidden only
   * after it is explicitly stored as false.
   */
  public static boolean isWatchlistPopHidden(Context context) {
    return !context.getApplicationContext()
        .getSharedPreferences("online", Context.MODE_PRIVATE)
        .getBoolean("watchlist_pop_show", true);
  }

  public static void resetWatchlistPop(Context context) {
    SharedPreferences sp = context.getApplicationContext()
        .getSharedPreferences("online", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean("watchlist_pop_show", true);
    // apply writes asynchronously; a read right after still sees the new value in memory.
    editor.apply();
  }
}
