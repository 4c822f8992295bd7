package com.lib.qiuqu.app.qiuqu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lib.qiuqu.app.qiuqu.main.home.ui.FirstActivity;
import com.lib.qiuqu.app.qiuqu.main.home.ui.LauncherActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start command (mvn -q test -Pstart): starts the backend stand-in, points the app at it, launches the app
 * as Android does (QiumiApplication, then the launcher intent), runs past the splash and the first run's sport
 * chooser (football) and shows each screen it passes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            // The launcher intent names the launcher activity, as the home screen would start it.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = AppDriver.launch(launch);
            // Follows the splash and the chooser until a screen that is neither. Each of these
            // must finish and start the next.
            while (screen instanceof LauncherActivity || screen instanceof FirstActivity) {
                print(screen);
                if (screen instanceof FirstActivity) { // the first run's chooser: football, then OK, as a user would
                    screen.findViewById(R.id.tv_football).performClick();
                    // The pause lets ButterKnife's click guard re-enable before OK is tapped.
                    AppDriver.idleFor(100);
                    screen.findViewById(R.id.btn_ok).performClick();
                }
                final Activity passing = screen;
                // Waits for the passing screen to finish. If that takes more than 20 s, the run
                // fails.
                AppDriver.idleUntil(passing::isFinishing, 20000);
                screen = AppDriver.launch(AppDriver.nextStarted());
            }
            // Gives the final screen three seconds of app time to load its data before it is
            // printed and drawn.
            AppDriver.idleFor(3000);
            print(screen);
            View root = screen.getWindow().getDecorView();
            // Uses the size the decor view was laid out at. xhdpi is 2x, so 360 x 640 dp gives 720
            // x 1280 px.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File shot = new File("target/start.png");
            FileOutputStream out = new FileOutputStream(shot);
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screenshot: " + shot.getAbsolutePath());
        } finally {
            // Always stops the server and restores baseUrl, even when a step fails.
            TestBackend.stop(server);
        }
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : AppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
