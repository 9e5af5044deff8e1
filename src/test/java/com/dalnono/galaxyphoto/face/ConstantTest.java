/*
 * Exercises the bitmap helpers of Constant, along with Constants.resizeBitmap from the parent
 * package, on bitmaps the test builds itself, so every expected size follows from known
 * dimensions. It covers three helpers: decoding a file Uri under a size cap while honouring the
 * EXIF orientation, fitting a bitmap inside a box, and a local bulge distortion.
 */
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

    /**
     * Writes a 400x200 grey JPEG into the cache directory. When orientation is non-null, the EXIF
     * orientation tag is added after compression and the file is rewritten by saveAttributes; null
     * leaves the photo without a tag.
     */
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
        // A 400x200 photo capped at 100x60 comes back as 100x50. The 2:1 shape is kept, and the
        // width cap is the one that binds, since the 60 px height cap alone would allow 120 px of
        // width.
        Bitmap upright = Constant.getBitmapFromUri(TestSupport.app(), Uri.fromFile(jpeg("a.jpg", null)), 100, 60);
        assertEquals(100, upright.getWidth());
        assertEquals(50, upright.getHeight());

        // With a rotate-90 tag, the stored 400x200 image must come back as 200 wide and 400 high.
        // The 1000x1000 cap is larger than the photo, so it also shows the photo is not enlarged.
        Bitmap turned = Constant.getBitmapFromUri(TestSupport.app(), Uri.fromFile(jpeg("b.jpg", String.valueOf(ExifInterface.ORIENTATION_ROTATE_90))), 1000, 1000);
        assertEquals(200, turned.getWidth());
        assertEquals(400, turned.getHeight());
    }

    @Test
    public void resizedBitmapsFitInsideBothSidesOfTheBox() {
        Bitmap squarish = Bitmap.createBitmap(100, 90, Bitmap.Config.ARGB_8888);
        Bitmap tall = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
        // Both implementations must agree. For 100x90 in a 400x100 box, the height binds at a
        // scale of 100/90, and the width becomes 100*100/90 = 111.1, so 111.
        for (Bitmap fitted : new Bitmap[]{com.dalnono.galaxyphoto.Constants.resizeBitmap(squarish, 400, 100), Constant.resizeBitmap(squarish, 400, 100)}) {
            assertEquals(100, fitted.getHeight());
            assertEquals(111, fitted.getWidth());
        }
        // For 50x100 in a 60x400 box, the width binds at a scale of 1.2, giving 60x120. Bitmaps
        // smaller than the box are enlarged.
        for (Bitmap fitted : new Bitmap[]{com.dalnono.galaxyphoto.Constants.resizeBitmap(tall, 60, 400), Constant.resizeBitmap(tall, 60, 400)}) {
            assertEquals(60, fitted.getWidth());
            assertEquals(120, fitted.getHeight());
        }
    }

    @Test
    public void theBulgeChangesPixelsInsideItsCircleOnly() {
        // Red and blue columns 10 px wide, so any sideways shift of a pixel changes its colour.
        Bitmap stripes = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++)
                stripes.setPixel(x, y, (x / 10) % 2 == 0 ? Color.RED : Color.BLUE);
        // The corner pixels at (2,2) and (197,197) must be unchanged. sameAs returning false shows
        // that something moved elsewhere, and the alpha loop checks that every pixel is still
        // fully opaque.
        Bitmap bulged = Constant.getBitmap(stripes, 100, 100, 200, 200);
        assertEquals(stripes.getPixel(2, 2), bulged.getPixel(2, 2));
        assertEquals(stripes.getPixel(197, 197), bulged.getPixel(197, 197));
        org.junit.Assert.assertFalse(bulged.sameAs(stripes));
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++)
                assertEquals(0xff, Color.alpha(bulged.getPixel(x, y)));
    }
}
