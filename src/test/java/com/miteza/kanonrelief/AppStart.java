/*
 * A Robolectric test that drives the whole launch path: Host supplies the backend and shows each
 * activity, and next polls for any activity the current one starts. The backend is stopped in the
 * finally block, so a failed assertion or a thrown exception still ends it.
 */
package com.miteza.kanonrelief;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Backend;

/**
 * The start (README "## Start"): starts the backend stand-in on a loopback port, points the app at
 * it by its settings, launches the activity that the manifest names as MAIN/LAUNCHER as Android
 * would, follows the screens it opens until one stays, saves that screen as target/start.png and
 * prints its name. -Dstart.mobile=NUMBER starts a phone that already holds that number (a known
 * user is then logged in by itself). In the suite it is the launcher's test: a new phone is asked
 * for its number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Host.backend(app);
        try {
            // The empty default stands for "no number"; the same check at the end decides whether
            // the sign-in screen is asserted.
            String mobile = System.getProperty("start.mobile", "");
            // Written before the launch so the stored number is already there when the first
            // screen starts.
            if (!mobile.isEmpty())
                SharedPrefrencesHelper.setStringPref(app, "strMobile", mobile);

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity shown = Host.show(launch);
            // Each started intent replaces shown until next returns null; if the launcher opens a
            // second screen that opens a third, shown ends as the third.
            for (Intent next; (next = next(shown)) != null; )
                shown = Host.show(next);

            View decor = shown.getWindow().getDecorView();
            // Sized to the decor view; createBitmap throws IllegalArgumentException if the view
            // was never laid out and its width or height is 0.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect on the image.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Start: " + launch.getComponent().getClassName() + " shows "
                    + shown.getClass().getName() + ", screen saved to " + png);
            // A preset number may lead to some other screen, so the assertion runs only for a
            // phone without one.
            if (mobile.isEmpty())
                assertEquals("ActivitySignIn", shown.getClass().getSimpleName());
        } finally {
            Host.stop(backend);
        }
    }

    /** Idles until the screen opens another; null once it stays (bounded in time). */
    private static Intent next(Activity shown) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // At most 200 rounds with a 50 ms sleep each, so the wait is bounded at about 10 seconds
        // of sleep.
        for (int i = 0; i < 200; i++) {
            Host.idle();
            // Robolectric removes the intent from its queue when returning it, so each started
            // activity is reported once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null)
                return next;
            // After 40 rounds, about 2 seconds, a screen that is not finishing counts as settled;
            // a finishing screen is polled for up to all 200 rounds in case it starts another.
            if (i >= 40 && !shown.isFinishing())
                return null;
            Thread.sleep(50);
        }
        return null;
    }
}
