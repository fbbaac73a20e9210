/*
 * Reports screen views with durations to Analytics through one singleton that is registered as
 * activity lifecycle callbacks. In automatic tracking, onActivityResumed stores the activity, a
 * screen name and a start time, and onActivityPaused reports the elapsed time for that same
 * activity. In manual tracking, beginSession and endSession time named screens inside an activity,
 * and the two maps keep at most one open session per name and per activity. The two mechanisms
 * meet in onActivityPaused: pausing an activity that is not the current one ends its manual
 * session. register must be called for the lifecycle part to run.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ScreenTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Automatic-tracking state. It is set on resume and set to null once a pause has reported, so
     * a repeated pause does not report twice.
     */
    private Activity currentActivity;
    private String currentScreen;
    private long resumedAt;

    /**
     * Open manual sessions keyed by screen name, mirrored by sessionsByActivity. Only beginSession
     * and endSession change either map, and they always update both maps together.
     */
    private Map<String, ScreenSession> sessions = new HashMap<String, ScreenSession>();
    private Map<Activity, ScreenSession> sessionsByActivity = new HashMap<Activity, ScreenSession>();

    private static ScreenTracker instance = new ScreenTracker();
    /**
     * Maps simple class names to reported names. It is consulted only for WindowFocusCallbacks
     * activities; names it lacks fall back to the class name.
     */
    private static Map<String, String> screenNames = new HashMap<String, String>();

    static {
        // map from activity classnames to screen names
        screenNames.put("ActivityScreen", "LocalPlayback");
        screenNames.put("ActivityMediaList", "LocalListOnly");
        screenNames.put("LanguageSelectActivity", "LanguageSelect");
        screenNames.put("LanguageChangeActivity", "LanguageChange");
        screenNames.put("AlbumDetailsActivity", "AlbumDetails");
        screenNames.put("PlayListDetailsActivity", "PlayListDetails");
        screenNames.put("MusicArtistDetailsActivity", "MusicArtistDetails");
        screenNames.put("TVShowDetailsActivity", "TVShowDetails");
        screenNames.put("HistoryActivity", "History");
        screenNames.put("MySubscriptionActivity", "MySubscription");
        screenNames.put("GenreActivity", "Genre");
        screenNames.put("MxCreatorActivity", "MxCreator");
        screenNames.put("PublisherDetailsActivity", "PublisherDetails");
        screenNames.put("ExoLivePlayerActivity", "LivePlayback");
        screenNames.put("ExoPlayerActivity", "OnlinePlayback");
        screenNames.put("DownloadManagerActivity", "DownloadManager");
        screenNames.put("DownloadManagerEpisodeActivity", "DownloadManagerEpisode");
        screenNames.put("OnlineFlowEntranceActivity", "MoreList");
        screenNames.put("AllChannelsActivity", "AllChannels");
        screenNames.put("WatchListActivity", "WatchList");
        screenNames.put("ResourceByTagActivity", "ResourceByTag");
        screenNames.put("SearchActivity", "Search");
        screenNames.put("ProfileActivity", "Profile");
        screenNames.put("ZenLoggerinActivity", "ZenLoggerin");
        screenNames.put("ActivityAbout", "About");
        screenNames.put("MediaDirectorySelector", "MediaDirectorySelector");
        screenNames.put("ActivityMessenger", "ActivityMessenger");
        screenNames.put("ActivityWebBrowser", "ActivityWebBrowser");
        screenNames.put("FileExtensionSelector", "FileExtensionSelector");
        screenNames.put("ActivityPreferences", "LocalSettings");
    }

    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(instance);
    }

    /**
     * Ignored if any activity already has a session under this name, which keeps the original
     * start time. Otherwise, any session the activity holds under another name is ended first. For
     * example, begin(a,"X") at 1000 ms and then begin(a,"Y") at 4000 ms reports X with 3000 and
     * opens Y.
     */
    public static void beginSession(Activity activity, String screenName) {
        ScreenSession session = instance.sessions.get(screenName);
        if(session == null) {
            ScreenSession currentSession = instance.sessionsByActivity.get(activity);
            if(currentSession != null) {
                endSession(currentSession.name);
            }
            session = new ScreenSession(activity, screenName, SystemClock.elapsedRealtime());
            instance.sessions.put(screenName, session);
            instance.sessionsByActivity.put(activity, session);
        }
    }

    /**
     * An unknown name does nothing. Otherwise the session is removed from both maps and reported
     * with its elapsed milliseconds.
     */
    public static void endSession(String screenName) {
        ScreenSession session = instance.sessions.remove(screenName);
        if(session != null) {
            instance.sessionsByActivity.remove(session.activity);
            reportScreen(screenName, SystemClock.elapsedRealtime() - session.startTime);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When engagement is disabled, the fields are left unchanged, so this activity's pause
        // takes the session branch instead of reporting a duration.
        if(activity instanceof WindowFocusCallbacks){
            if(!((WindowFocusCallbacks) activity).isEngagementDisabled()) {
                currentActivity = activity;
                final String className = activity.getClass().getSimpleName();
                currentScreen = screenNames.get(className);

                // An unmapped name such as "FooActivity" is reported as "FooActivity".
                if (TextUtils.isEmpty(currentScreen)) {
                    currentScreen = className;
                }

                // elapsedRealtime is monotonic, so durations are not affected by wall-clock
                // changes.
                resumedAt = SystemClock.elapsedRealtime();
            }
        }else{
            // Activities without WindowFocusCallbacks always report their simple class name, even
            // when it is listed in screenNames.
            currentActivity = activity;
            currentScreen = activity.getClass().getSimpleName();
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compared by identity. A session opened by the current activity stays open here and ends
        // only through endSession or a later non-current pause.
        if (currentActivity == activity) {
            currentActivity = null;
            final long duration = SystemClock.elapsedRealtime() - resumedAt;
            reportScreen(currentScreen, duration);
        } else {
            // clear sessions for this activity
            ScreenSession session = sessionsByActivity.get(activity);
            // Reached for activities that are not current, including ones whose resume was skipped
            // because engagement was disabled.
            if(session != null) {
                endSession(session.name);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * The duration is in milliseconds from elapsedRealtime. Both callers pass it under "duration",
     * next to "screenName".
     */
    private static void reportScreen(String screenName, long duration) {
        Event ev = Tracking.screenViewedEvent();
        Map<String, Object> dict = ev.getParams();
        dict.put("screenName", screenName);
        dict.put("duration", duration);
        Analytics.track(ev);
    }

    /**
     * Immutable record. Its activity reference lets endSession remove the matching entry from
     * sessionsByActivity.
     */
    static final class ScreenSession {
        public final Activity activity;
        final String name;
        public final long startTime;

        public ScreenSession(Activity activity, String name, long startTime) {
            this.activity = activity;
            this.name = name;
            this.startTime = startTime;
        }
    }
}
