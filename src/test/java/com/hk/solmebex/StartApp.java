/*
 * Starts the app's launcher activity under Robolectric as Android would, waits for the background
 * image to load, and saves a PNG of the first screen. The launcher class is read from the package
 * manager's launch intent, so whatever activity the manifest marks is the one started. The store
 * server is started before the activity is built.
 */
package com.hk.solmebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (see README): starts the manifest's launcher activity the way Android
 * does, under Robolectric, with the store stand-in running, and draws its first screen to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Runs before the activity exists, so anything the activity requests during setup reaches
        // a listening server; a second call in the same JVM swallows the bind failure.
        StoreStandIn.ensureRunning();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The unchecked cast lets buildActivity take the class named in the launch intent's
        // component; Class.forName throws if that class is not on the test classpath.
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ImageView background = activity.findViewById(R.id.img_back_ground);
        // Polls at most 100 times at 50 ms, about 5 s in all, idling the main looper each round so
        // posted work can set the image; on timeout the screen is drawn as it is.
        for (int i = 0; i < 100 && !(background.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // The qualifiers give a 360x640 dp screen at xhdpi, two pixels per dp; createBitmap throws
        // if the decor view has not been laid out and reports zero size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Resolved against the working directory; the target directory must already exist or the
        // stream cannot be opened.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen drawn to " + png);
    }
}
