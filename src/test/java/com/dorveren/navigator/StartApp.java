/*
 * Builds MainActivity from the package's launch intent under Robolectric with native graphics,
 * after pointing the "directions.url" system property at a new DirectionsServer, then draws the
 * decor view into a bitmap, saves it as target/screen.png and prints the path.
 */
package com.dorveren.navigator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import directions.DirectionsServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its host would (README: the start command) and saves a picture of the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.setProperty("directions.url", new DirectionsServer().url());
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs the tasks still queued on the main looper, so whatever setup() posted has happened
        // before the screen is drawn.
        shadowOf(getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // Uses the size that setup() laid the decor view out at; a zero width or height makes
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Resolved against the working directory; FileOutputStream throws FileNotFoundException if
        // the target folder does not exist.
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + file);
    }
}
