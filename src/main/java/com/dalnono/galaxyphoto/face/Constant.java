/*
 * Stateless static helpers that load a string resource as a CharSequence, convert dp to pixels,
 * and build new Bitmaps in four ways: fitted to a container, decoded from a content URI with
 * subsampling, exact downscaling and EXIF rotation, or remapped inside a circle. The calls share
 * no state and need no order.
 */
package com.dalnono.galaxyphoto.face;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;

public class Constant {

    /**
     * Wraps the resource string in a SpannableString, appends it to a builder and returns a
     * subsequence spanning the full text.
     */
    public static CharSequence getSpannableString(Context context, Typeface regular, int resourceId) {

        SpannableStringBuilder ssb;
        SpannableString ss = new SpannableString(context.getResources().getString(resourceId));

        ssb = new SpannableStringBuilder();
        ssb.append(ss);
        return ssb.subSequence(0, ssb.length());

    }
    /**
     * Fits the bitmap to containerWidth by containerHeight while keeping its aspect ratio, and
     * returns an unfiltered scaled bitmap; larger images shrink and smaller ones grow. Example:
     * 2000x1000 into 1080x1920 overflows in width, so width becomes 1080 and height 1080 * 0.5 =
     * 540, which fits, giving 1080x540.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int containerWidth, int containerHeight) {
        int width = containerWidth;
        int height = containerHeight;
        float bWidth = bitmap.getWidth();
        float bHeight = bitmap.getHeight();
        float wr = width;
        float hr = height;
        Log.i("testings", wr + "  "+hr+"  and  "+bWidth+"  "+bHeight);
        // rat1 is width over height and rat2 is its inverse; each capped side is multiplied by the
        // matching ratio to derive the other side.
        float rat1 = bWidth / bHeight;
        float rat2 = bHeight / bWidth;
        // Whichever side overflows is capped first; the other side is derived from it, and is
        // capped in turn if it still overflows.
        if(bWidth > wr) {
            bWidth = wr;
            bHeight = bWidth * rat2;
            Log.i("testings", "if (wd > wr) "+bWidth+"  "+bHeight);
            if(bHeight > hr) {
                bHeight = hr;
                bWidth = bHeight * rat1;
                Log.i("testings", "  if (he > hr) "+bWidth+"  "+bHeight);
            }else{
                Log.i("testings", " in else " +bWidth+"  "+bHeight);
            }
        } else if (bHeight > hr) {
            bHeight = hr;
            bWidth = bHeight * rat1;
            Log.i("testings", "  if (he > hr) "+bWidth+"  "+bHeight);

            if(bWidth > wr) {
                bWidth = wr;
                bHeight = bWidth * rat2;
            }else{

                Log.i("testings", " in else " +bWidth+"  "+bHeight);
            }
        }else{
            // The image fits, so it is enlarged. If width over height is above 0.75 it fills the
            // width, e.g. 400x300 into 1080x1920 gives 1080x810; if height is above 1.5 times
            // width it fills the height; ratios between these fall to the last branch, which fills
            // the width.
            if (rat1 > 0.75f){
                bHeight = wr * rat2;
                bWidth = wr;
                Log.i("testings", " if (rat1 > .75f) ");
                if(bHeight > hr) {
                    bHeight = hr;
                    bWidth = bHeight * rat1;
                }
            }else if (rat2 > 1.5f){
                bWidth = hr * rat1;
                bHeight = hr;
                Log.i("testings", " if (rat2 > 1.5f) ");
                if(bWidth > wr) {
                    bWidth = wr;
                    bHeight = bWidth * rat2;
                }
            } else{
                bWidth = wr;
                bHeight = bWidth * rat2;
                Log.i("testings", " in else ");
                if(bHeight > hr) {
                    bHeight = hr;
                    bWidth = bHeight * rat1;
                    Log.i("testings", "  if (he > hr) "+bWidth+"  "+bHeight);
                }else{
                    Log.i("testings", " in else " +bWidth+"  "+bHeight);
                }
            }
        }

        // Sizes are truncated to int; a side that truncates to 0 makes createScaledBitmap throw
        // IllegalArgumentException.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) bWidth, (int) bHeight, false);


        return bitmap;
    }

    /**
     * Returns null when decoding runs out of memory, while failures opening the URI propagate as
     * IOException. Both sides are limited by the larger of maxwidth and maxHeight.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float maxwidth, float maxHeight)
            throws IOException {

        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass only reads the dimensions into bounds, without allocating pixels, so
            // that the sample size can be chosen.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bounds);

            BitmapFactory.Options opts = new BitmapFactory.Options();

            float max = maxwidth > maxHeight ? maxwidth : maxHeight;

            opts.inSampleSize = ImageUtils.getClosestResampleSize(bounds.outWidth, bounds.outHeight, (int) max);
            Bitmap bmp = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opts);

            // Create the matrix and set the scale. Scale should be set correctly from the above options.
            Matrix bmpMatrix = new Matrix();

            // inSampleSize shrinks only by integer factors, so a decoded image that is still above
            // max gets an extra matrix scale to the size that getResampling reports.
            if ((bmp.getWidth() > max || bmp.getHeight() > max)) {
                BitmapFactory.Options opts2 = ImageUtils.getResampling(bmp.getWidth(), bmp.getHeight(), (int) max);
                bmpMatrix.postScale((float) opts2.outWidth / bmp.getWidth(), (float) opts2.outHeight / bmp.getHeight());
            }

            String imagepath = ImageUtils.getRealPathFromURI(uri, context);

            // Build.VERSION.SDK holds the API level as a string; EXIF rotation is applied only
            // above level 4.
            int sdkversion = new Integer(Build.VERSION.SDK);

            if (sdkversion > 4) {

                int rotate = ExifUtils.getExifRotation(imagepath);
                if (rotate != 0) {
                    bmpMatrix.postRotate(rotate);
                }
            }

            Bitmap imgBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), bmpMatrix, true);

            // Close the file descriptor
            parcelFileDescriptor.close();

            return imgBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return  null;
        } finally {
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
        }
    }

    /**
     * Uses the system display density rather than the context's resources, and truncates the
     * result: at density 1.5, 25 dp is 37.5 and returns 37.
     */
    public static int dpToPx(Context c, int dpValue) {
        c.getResources();
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * Returns a width by height bitmap in which pixels inside a circle around (centerX, centerY)
     * are resampled from radially remapped source positions, while all other pixels keep the
     * source colour. Width is the row stride for every index, so src is expected to be exactly
     * width by height.
     */
    public static Bitmap getBitmap(Bitmap src, float centerX, float centerY, int width, int height) {
        Bitmap b = null;

        int N = src.getWidth() * src.getHeight();

        int	size = width;

        if(width < height) {
            size = width;
        } else {
            size = height;
        }

        Log.e("size is",""+size);

        // Half the smaller side, by integer division: a 300x401 request gives radius 150.
        int radius = (int) Math.floor(size/2);

        Log.e("radius is",""+radius);

        double R = (radius * radius);

        // Sampling reads only pix while results go into the copy pix2, so no read sees a pixel
        // already rewritten in this pass.
        int pix[] = new int[N];
        src.getPixels(pix, 0, src.getWidth(), 0, 0,src.getWidth(), src.getHeight());

        int pix2[] = new int[N];
        src.getPixels(pix2, 0, src.getWidth(), 0, 0,src.getWidth(), src.getHeight());

        int index;
        int topLeft, topRight;
        float top, bottom;
        int value;
        float f1, f2;

        b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int w = width;
        int h = height;

        for(int y = -radius; y < radius; y++) {
            for(int x = -radius; x < radius; x++) {
                if(x*x + y*y <= R) {
                    if((x+centerX) >= 0 && (x+centerX) < w && (y+centerY) >= 0 && (y+centerY) < h) {
                        // One int per pixel; the four channels are taken out of it below.
                        index = (int)((y+centerY)*w + x + centerX);
                        double dis = Math.sqrt(x*x + y*y);
                        double extent = dis/(double)radius;
                        // Blends the target distance with 100 times its square root, weighted by
                        // dis / radius. At the rim the sample distance equals dis and at the
                        // centre it is 0; with radius 100, a target at dis 25 samples at 0.25 * 25
                        // + 0.75 * 100 * 5 = 381.25.
                        extent = extent * dis + (1-extent) * 100 * Math.sqrt(dis);
                        // The degree conversions cancel, leaving atan2(y, x) in radians; sin then
                        // gives a row offset in sx and cos a column offset in sy.
                        double angle = Math.atan2(y, x)* 180 /Math.PI *Math.PI/180;
                        float sx = (float)Math.floor(extent* Math.sin(angle));
                        float sy = (float)Math.floor(extent* Math.cos(angle));
                        // Skips targets whose sampled source square falls outside the bitmap.
                        if(sy+centerX <0 || sy+centerX >= w - 1 || sx+centerY <0 || sx+centerY >= h - 1) continue;

                        float x_ = (float)Math.floor(sy)+0;
                        float y_ = (float)Math.floor(sx);
                        f1 = sy-x_;
                        f2 = sx - y_;

                        // bilinear sampling from the four neighbouring source pixels
                        topLeft =  (int)((y_+centerY)*w + x_ + 0 + centerX);
                        topRight =  (int)((y_+centerY)*w + x_ + 1 + centerX);
                        int bottomLeft = (int)((y_+1+centerY)*w + x_+0 + centerX);
                        int bottomRight = (int)((y_+1+centerY)*w + x_+1 + centerX);

                        int pixel = 0;
                        // Interpolates each 8-bit channel, alpha included at shift 24, along the
                        // top and bottom rows with f1, then between those two rows with f2.
                        for(int j = 0; j < 32; j += 8) {

                            top = ((pix[topRight] >>> j & 0xff) - (pix[topLeft] >>> j & 0xff)) * f1 + (pix[topLeft] >>> j & 0xff);
                            bottom = ((pix[bottomRight] >>> j & 0xff) - (pix[bottomLeft] >>> j & 0xff)) * f1 + (pix[bottomLeft] >>> j & 0xff);
                            value = (int)((bottom - top) * f2 + top);

                            if(value > 255) {
                                value = 255;
                            } else if(value < 0) {
                                value = 0;
                            }

                            pixel |= value << j;
                        }
                        pix2[index] = pixel;
                    }
                }
            }
        }

        b.setPixels(pix2, 0, width, 0, 0, width, height);

        return b;
    }
}
