/*
 * Static helpers for the editor screens, covering image-loader settings, bitmap compositing and
 * fitting, and header text and font. No state is kept apart from the two shared option objects, so
 * the calls can be made in any order.
 */
package com.dalnono.galaxyphoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class Constants {

    /**
     * Image loader options of the editor screens: full-quality images, and small thumbnails for
     * the adapters' strips.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    /**
     * ARGB_4444 uses two bytes a pixel instead of four, and IN_SAMPLE_POWER_OF_2 decodes at a
     * power-of-two subsample; resetViewBeforeLoading clears the view first so a reused row does
     * not show its old image while loading.
     */
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_4444).build();

    /**
     * Draws overlay over bitmap with the given alpha (0–255) and returns a new ARGB_8888 bitmap
     * the size of the first; overlay is stretched to those bounds.
     */
    public static Bitmap merge(Bitmap bitmap, Bitmap overlay, int alpha) {
        Bitmap merged = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the overlay layer gets the alpha and the base is drawn opaque beneath it, so an
        // alpha of 0 gives a plain copy of bitmap.
        Drawable[] layers = {new BitmapDrawable(bitmap), new BitmapDrawable(overlay)};
        layers[1].setAlpha(alpha);
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        Canvas canvas = new Canvas(merged);
        layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        layerDrawable.draw(canvas);
        return merged;
    }

    /*	Returns the given string resource as a CharSequence; the typeface is not applied */
    public static CharSequence getSpannableString(Context ctx, Typeface tf,
                                                  int key) {
        SpannableStringBuilder spannable = new SpannableStringBuilder()
                .append(new SpannableString(ctx.getResources().getString(key)));
        return spannable.subSequence(0, spannable.length());
    }

    /**
     * Scales bitmap to fit inside wr by hr while keeping its aspect ratio, and also enlarges an
     * image already smaller than the box until one side reaches its bound. Sizes are worked out in
     * floats, truncated to int, and scaled without filtering.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int wr,
                                      int hr) {
        float wd = (float) bitmap.getWidth();
        float he = (float) bitmap.getHeight();
        Log.i("testings", (float) wr + "  " + (float) hr + "  and  " + wd + "  " + he);
        // rat1 is width over height and rat2 is its inverse; each branch sets one side to its
        // bound and derives the other side from these.
        float rat1 = wd / he;
        float rat2 = he / wd;
        // Wider than the box: fit the width first, then refit by height if the result is still too
        // tall. Example: 1000x500 into 800x600 gives wd 800 and he 800*0.5 = 400, which fits, so
        // the result is 800x400.
        if (wd > wr) {
            wd = wr;
            he = wd * rat2;
            Log.i("testings", "if (wd > wr) " + wd + "  " + he);
            if (he > hr) {
                he = hr;
                wd = he * rat1;
                Log.i("testings", "  if (he > hr) " + wd + "  " + he);
            } else
                Log.i("testings", " in else " + wd + "  " + he);
        } else if (he > hr) {
            // Only too tall: fit the height first, then the width if needed. Example: 500x1000
            // into 800x600 gives he 600 and wd 300.
            he = hr;
            wd = he * rat1;
            Log.i("testings", "  if (he > hr) " + wd + "  " + he);
            if (wd > wr) {
                wd = wr;
                he = wd * rat2;
            } else
                Log.i("testings", " in else " + wd + "  " + he);
        } else if (rat1 > .75f) {
            // Fits inside both bounds and width over height is above 0.75: enlarge to the full
            // width. Example: 400x300 into 800x600 gives wd 800 and he 800*0.75 = 600.
            wd = wr;
            he = wd * rat2;
            Log.i("testings", " if (rat1 > .75f) ");
            if (he > hr) {
                he = hr;
                wd = he * rat1;
            }
        } else if (rat2 > 1.5f) {
            // Tall images, height over width above 1.5, are enlarged to the full height instead.
            // Example: 300x600 into 800x1000 gives he 1000 and wd 500.
            he = hr;
            wd = he * rat1;
            Log.i("testings", " if (rat2 > 1.5f) ");
            if (wd > wr) {
                wd = wr;
                he = wd * rat2;
            }
        } else {
            // The remaining ratios, width over height from 2/3 to 0.75, also fit the width first
            // and then the height.
            wd = wr;
            he = wd * rat2;
            Log.i("testings", " in else ");
            if (he > hr) {
                he = hr;
                wd = he * rat1;
                Log.i("testings", "  if (he > hr) " + wd + "  " + he);
            } else
                Log.i("testings", " in else " + wd + "  " + he);
        }
        // The casts truncate, so a computed 799.9 becomes 799.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) wd, (int) he, false);
        return bitmap;
    }

    /**
     * Each call loads the font from the assets again; nothing is cached here.
     */
    public static Typeface getHeaderTypeface(Activity activity) {
        return Typeface.createFromAsset(activity.getAssets(), "Adequate_ExtraLight.ttf");
    }
}
