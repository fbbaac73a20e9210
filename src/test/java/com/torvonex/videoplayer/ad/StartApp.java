package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: runs the app in its host, Robolectric, which creates the manifest's Application. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app);
        System.out.println("started " + app.getClass().getName() + " (" + app.getPackageName() + ")");
    }
}
