/*
 * List pages share one reference-counted session, and directory-change notifications are forwarded
 * to every registered page. Calls to acquire and release must be paired, because the session is
 * dropped only when the count returns to zero.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;

import com.torvonex.app.MXApplication;
import com.torvonex.videoplayer.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * What the list pages share while they scan: the last-played record. Registered pages are
 * refreshed whenever the media directory changes.
 */
public final class ListSession {

    /**
     * The pages are the weak keys of a WeakHashMap, so a page that is garbage-collected leaves the
     * set without any call.
     */
    private static final Set<SessionPage> pages = Collections.newSetFromMap(new WeakHashMap<SessionPage, Boolean>());
    private static ListSession current;
    private static int refCount;

    private static final MediaDirectoryCache.ChangeListener refresher = new MediaDirectoryCache.ChangeListener() {
        @Override
        public void onChanged() {
            // Iterates over a copy, so a refresh that registers a page does not modify the set
            // during the loop.
            for (SessionPage page : new ArrayList<SessionPage>(pages)) {
                page.refresh();
            }
        }
    };

    public static synchronized ListSession acquire() {
        if (current == null) {
            current = new ListSession();
        }
        refCount++;
        return current;
    }

    public static synchronized void release() {
        // For example, two acquires followed by two releases take the count 2 to 1 to 0, and the
        // session is cleared on the second release.
        if (--refCount == 0) {
            current = null;
        }
    }

    public static void register(SessionPage page) {
        // Removing the listener first keeps repeated registrations from adding it more than once.
        L.directoryCache.removeListener(refresher);
        L.directoryCache.addListener(refresher);
        pages.add(page);
    }

    /**
     * The last playback the player recorded, null when there is none.
     */
    public LastPlayedInfo getLastPlayed() {
        SharedPreferences prefs = MXApplication.preferences;
        String uri = prefs.getString("last_played_uri", null);
        if (uri == null) {
            return null;
        }
        LastPlayedInfo info = new LastPlayedInfo();
        info.uri = Uri.parse(uri);
        // A missing time or position reads as 0.
        info.time = prefs.getLong("last_played_time", 0);
        info.position = prefs.getLong("last_played_position", 0);
        return info;
    }

    public static abstract class SessionPage {
        public abstract void refresh();
    }

    public static final class LastPlayedInfo {
        public Uri uri;
        public long time;
        public long position;
    }
}
