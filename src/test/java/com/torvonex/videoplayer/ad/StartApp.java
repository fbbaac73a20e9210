package com.torvonex.videoplayer.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.L;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.Launcher;
import testing.Server;

/**
 * The README's start command: runs the app in its host, Robolectric, with the content server
 * running; opens the launcher on the media root -Dmedia.root (or one it makes with two folders of
 * small video files) and writes the screen to -Dscreen.png (default target/start-screen.png).
 * With -Dindia=true the user is in India with the online part on: the launcher opens the online
 * home on its local page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the screen that is drawn, 1080 x 1920, so that what is placed at the first layout stays in place
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    @Rule public Server server = new Server();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void start() throws Exception {
        String given = System.getProperty("media.root");
        File root = given != null ? new File(given) : Launcher.mediaRoot(tmp.getRoot(), 3, 2);
        Activity launcher;
        if (Boolean.getBoolean("india")) {
            RuntimeEnvironment.setQualifiers("+mcc404");
            Launcher.user(root);
            OnlineHomeTest.newProcess();
            boolean[] scanned = new boolean[1];
            L.directoryCache.addListener(() -> scanned[0] = true);
            Activity list = Robolectric.buildActivity(ActivityMediaList.class).create().get();
            launcher = Robolectric.buildActivity(OnlineActivityMediaList.class, shadowOf(list).getNextStartedActivity()).setup().get();
            ViewGroup tabs = launcher.findViewById(R.id.tabs);
            Server.await(() -> scanned[0] && tabs.getChildCount() > 0);
        } else {
            launcher = Launcher.open(root).get();
        }

        View screen = launcher.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screen.png", "target/start-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + launcher.getApplication().getClass().getName() + " in " + launcher.getLocalClassName() + " on " + root
                + "; screen written to " + png.getAbsolutePath());
    }
}
