package unnamed;

/**
 * What an activity tells the application and the trackers about its window.
 */
public interface WindowFocusCallbacks {

    boolean shouldHideStatusBar();

    /** True keeps the activity out of screen-time tracking. */
    default boolean isEngagementDisabled() {
        return false;
    }
}
