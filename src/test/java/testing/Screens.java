package testing;

import android.app.Activity;
import android.content.Intent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Opens the screen that the app's own start code asked for, with the intent it built. */
public final class Screens {
    /** A screen to click from, as a card's list is. */
    public static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static <T extends Activity> ActivityController<T> opened(Class<T> screen) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("not started: " + screen.getName() + ", but " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
