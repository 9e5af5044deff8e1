package com.dalnono.galaxyphoto;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dalnono.galaxyphoto.FramesModel.Utility;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the content-server stand-in, settling, photos and the cached feed. */
public final class TestSupport {
    private static ContentServer server;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the app's two hosts at the content-server stand-in and clears the app's shared state. */
    public static void reset() throws Exception {
        // FileProvider keeps the roots it read in a static map; each test has its own storage.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        if (server == null)
            server = ContentServer.start();
        Utility.DemoWebHost = server.url() + "/all_in_one/";
        Utility.ThemesWebHost = server.url();
        Utility.AryListPatternData.clear();
        Utility.AdFlag = 0;
        HomeActivity.APPS_LIST.clear();
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper while real time passes, so background work and its answers land. */
    public static void settle(int millis) {
        for (int waited = 0; waited < millis; waited += 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Settles until the condition holds, for at most ten seconds, then for the given time more. */
    public static void settleUntil(java.util.function.BooleanSupplier condition, int millis) {
        for (int waited = 0; waited < 10000 && !condition.getAsBoolean(); waited += 100)
            settle(100);
        settle(millis);
    }

    /** The feed of the stand-in server, cached as the home screen caches it, with the given Ad_flag. */
    public static String cacheFeed(String adFlag) throws IOException {
        String feed = new String(Files.readAllBytes(new File("stubs/contentserver/files/all_in_one/all_in_one.json").toPath()), "UTF-8")
                .replace("\"Ad_flag\": \"1\"", "\"Ad_flag\": \"" + adFlag + "\"");
        app().getSharedPreferences("My_app_Pref", Context.MODE_PRIVATE).edit().putString("arraylist", feed).commit();
        return feed;
    }

    /** A solid photo in external storage. */
    public static File photo(String folder, String name, int color) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static Uri providerUri(File file) {
        return FileProvider.getUriForFile(app(), app().getPackageName() + ".my.package.name.provider", file);
    }

    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean holds(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y += 2)
            for (int x = 0; x < bitmap.getWidth(); x += 2)
                if (near(bitmap.getPixel(x, y), color))
                    return true;
        return false;
    }

    /** Whether the view shows one of the stand-in feed's app icons (sketch, collage, blur, neon). */
    public static boolean showsAnIcon(View view) {
        Bitmap drawn = draw(view);
        for (int color : new int[]{0xffcc3232, 0xff7fcc32, 0xff32cbcc, 0xff7f32cc})
            if (holds(drawn, color))
                return true;
        return false;
    }

    public static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 12 && Math.abs(Color.green(a) - Color.green(b)) < 12
                && Math.abs(Color.blue(a) - Color.blue(b)) < 12;
    }
}
