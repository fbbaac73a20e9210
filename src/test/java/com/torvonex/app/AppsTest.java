/*
 * Checks Apps against activities run under Robolectric. It checks that running activities are
 * tracked, that quitting with a restart intent finishes them, and that the class lookup fails for
 * an Activity the test expects to be undeclared.
 */
package com.torvonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.torvonex.videoplayer.ActivityMediaList;
import com.torvonex.videoplayer.ActivityMessenger;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testing.Launcher;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void quitFinishesTheRunningActivitiesAndRestartFindsTheDeclaredClass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityMediaList list = Launcher.open(tmp.getRoot()).get();
        ActivityMessenger.showMessage(list, "message", "title");
        // The messenger is built from the intent showMessage started, so it is the activity that
        // call opened.
        Intent shown = Shadows.shadowOf(list).getNextStartedActivity();
        ActivityMessenger messenger = Robolectric.buildActivity(ActivityMessenger.class, shown).setup().get();
        assertTrue(ActivityTracker.activities.keySet().containsAll(Arrays.asList(list, messenger)));

        // A restart finds the declared activity that stands for a base class, then quits.
        Class<?> declared = Apps.findActivityClass(app, MXAppCompatActivity.class);
        assertTrue(MXAppCompatActivity.class.isAssignableFrom(declared));
        // Quits with an intent aimed at the class just found.
        Apps.quit(app, Apps.createLauncherIntent(new ComponentName(app, declared)));
        assertTrue(Apps.isQuitting());
        // Both activities were tracked above, so quitting finishes each of them.
        assertTrue(list.isFinishing() && messenger.isFinishing());
    }

    @Test(expected = ClassNotFoundException.class)
    public void findActivityClassFailsForAnUndeclaredActivity() throws Exception {
        Apps.findActivityClass(RuntimeEnvironment.getApplication(), Undeclared.class);
    }

    /**
     * An Activity subclass that findActivityClass is expected to reject.
     */
    public static class Undeclared extends Activity {
    }
}
