package com.dalnono.galaxyphoto.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import com.dalnono.galaxyphoto.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {

    static File jpeg(String name, String orientation) throws Exception {
        File file = new File(TestSupport.app().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return file;
    }

    @Test
    public void photosAreDecodedNoLargerThanAskedAndTurnedUpright() throws Exception {
        Bitmap upright = Constant.getBitmapFromUri(TestSupport.app(), Uri.fromFile(jpeg("a.jpg", null)), 100, 60);
        assertEquals(100, upright.getWidth());
        assertEquals(50, upright.getHeight());

        Bitmap turned = Constant.getBitmapFromUri(TestSupport.app(), Uri.fromFile(jpeg("b.jpg", String.valueOf(ExifInterface.ORIENTATION_ROTATE_90))), 1000, 1000);
        assertEquals(200, turned.getWidth());
        assertEquals(400, turned.getHeight());
    }
}
