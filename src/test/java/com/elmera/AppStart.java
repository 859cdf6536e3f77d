package com.elmera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elmera.activities.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app from its launcher activity under Robolectric, prints the texts of the
 * screen that it reaches and saves a PNG of its window (target/screen.png).
 * Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        print(AppHost.start());
        AppHost.runUntilShown(SignInActivity.class, 60);
        // Two more seconds so the screen settles. The results are ignored, so a run that never
        // reaches sign-in still prints and saves whatever screen is current.
        AppHost.runUntil(() -> false, 2);
        Activity activity = AppHost.current();
        View window = print(activity);
        // The bitmap takes the decor view's size. Drawing gives real pixels only under the class's
        // NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Falls back to target when build.dir is not set.
        File png = new File(System.getProperty("build.dir", "target"), "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved to " + png);
    }

    private static View print(Activity activity) {
        View window = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : AppHost.texts(window)) {
            // Indents every line of a multi-line text under its screen.
            System.out.println("  " + text.replace("\n", "\n  "));
        }
        return window;
    }
}
