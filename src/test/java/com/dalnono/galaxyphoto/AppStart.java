/*
 * Starts the app's launcher activity under Robolectric against a local content server and saves a
 * PNG of what it draws. The server is started and Utility's two web hosts point at it before any
 * activity is built, so every feed and image request goes to it. About ten seconds of real sleep
 * and main-looper idling let loading finish before the decor view is drawn into a bitmap.
 */
package com.dalnono.galaxyphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalnono.galaxyphoto.FramesModel.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

/**
 * The start (README): Robolectric hosts the app. Runs the manifest's launcher activity with the
 * content-server stand-in, lets the work settle and writes a PNG of the screen. Not in the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start();
        Utility.DemoWebHost = server.url() + "/all_in_one/";
        Utility.ThemesWebHost = server.url();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the package manager's launch intent, so the run follows whichever
        // activity the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Forty rounds of 250 ms sleep plus 250 ms of main-looper time give background work real
        // time and then run the results it posts.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The file goes under target and its absolute path is printed so it can be found after the
        // run.
        File png = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: " + png);
        server.stop();
    }
}
