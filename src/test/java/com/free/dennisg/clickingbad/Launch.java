/*
 * Runs the real game screen once under Robolectric and only reports what it sees, asserting
 * nothing. It cooks one unit, lets about three seconds of real time pass, prints each figure label
 * and then renders the laid-out window into a bitmap.
 */
package com.free.dennisg.clickingbad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.free.dennisg.clickingbad.fragments.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game under Robolectric, which stands in for the phone: mvn -q test -Dtest=Launch.
 * Lets the game clock tick, prints the figures and saves the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cook happens before any tick, so the printed stock includes this one manual unit on
        // top of whatever the clock adds.
        activity.findViewById(R.id.cookMeth).performClick();
        for (int second = 0; second < 3; second++) {
            // The game clock runs on the real clock, so real time must pass; idle then runs the
            // main-looper work that has come due.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Every id here is cast to TextView, so only text views may go in this list; each line
        // prints as the resource entry name, a colon and the text.
        for (int id : new int[]{R.id.amountMeth, R.id.amountMethS, R.id.amountCash, R.id.amountPurity, R.id.saveInfo}) {
            System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) activity.findViewById(id)).getText());
        }
        View window = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, and Bitmap.createBitmap throws if the width
        // or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // or FileOutputStream throws; PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
