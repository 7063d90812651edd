package com.bralevia.dcdb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bralevia.dcdb.guide.GuideActivity;
import com.bralevia.dcdb.splash.view.SplashView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a person would, against the server stand-in on this machine, and writes a PNG of
 * each screen it reaches to target/screens/. Not part of the test run (surefire's includes skip it):
 * mvn -q test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTestBase {

    /** First run: splash, guide, login. */
    @Test
    public void firstRun() throws Exception {
        follow("first", 3);
    }

    /** A stored user: splash, auto-login, main screen. */
    @Test
    public void storedUser() throws Exception {
        prefs.saveData("is_first", false);
        prefs.saveData("username", "zhangwei");
        prefs.saveData("password", "zw123456");
        follow("stored", 2);
    }

    private void follow(String run, int screens) throws Exception {
        Activity current = Robolectric.buildActivity(SplashView.class).setup().get();
        shot(current, run + "-1");
        for (int i = 2; i <= screens; i++) {
            if (current instanceof GuideActivity) {
                current.findViewById(R.id.guide_btn_start).performClick();
            }
            current = launch(nextStarted("the next screen"));
            long settle = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < settle) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shot(current, run + "-" + i);
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen: " + out.getAbsolutePath());
    }
}
