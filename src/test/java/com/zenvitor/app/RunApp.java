/*
 * Launches the splash, starts MainActivity from the intent the splash fires, and waits for the
 * screen to show a $ sign. It then prints the screen's text and draws the decor view into a PNG
 * under target.
 */
package com.zenvitor.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.startup.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not a test): starts the shop stand-in, launches the launcher against it, walks
 * through the splash to the main screen, prints what the screen shows and saves a screenshot to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class RunApp {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // 3000 ms of looper time lets the splash fire its launch; that intent starts the main
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                AppRun.nextStarted(RuntimeEnvironment.getApplication(), 3000)).setup().get();
        // A $ sign is taken as a sign that prices have loaded; after 10000 ms whatever is shown is
        // printed anyway.
        String text = AppRun.waitForText(main, "$", 10000);
        System.out.println("=== the screen shows ===\n" + text);

        View screen = main.getWindow().getDecorView();
        // Sized from the decor view's laid-out width and height; native graphics mode is what
        // makes draw produce real pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // Quality 100 is ignored for PNG, which is lossless; the target directory must already
        // exist or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: target/screen.png ===");
    }
}
