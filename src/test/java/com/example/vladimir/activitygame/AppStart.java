/*
 * Starts the app as a device would and shows what the player first sees. It launches MainActivity
 * under Robolectric with native graphics and follows the one activity it starts, if any. It then
 * draws that screen into a bitmap, saves it as a PNG and prints every visible text. It asserts
 * nothing, so it is for looking at the start screen, not for checking it.
 */
package com.example.vladimir.activitygame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.vladimir.activitygame.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under its host: launches MainActivity as a device would, follows the activity
 * that it starts, saves the screen to target/screen.png and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Only the first started activity is followed. On a first visit MainActivity starts the
        // intro, so the saved picture is that intro rather than the menu.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null)
            activity = follow(started);

        View screen = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view, so its width and height are the window's.
        // Native graphics mode makes draw() produce real pixels instead of a blank bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The file goes into a "target" directory under the working directory, and
        // FileOutputStream throws if that directory does not exist.
        try (OutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen (" + activity.getClass().getSimpleName() + "), saved to target/screen.png:");
        for (String text : visibleTexts(screen))
            System.out.println("  " + text);
    }
}
