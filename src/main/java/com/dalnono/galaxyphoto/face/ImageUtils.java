package com.dalnono.galaxyphoto.face;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Sizes for decoding a photo no larger than needed, and the file behind a photo's URI.
 */
public class ImageUtils {

    /**
     * The largest whole sample size that keeps the longer side at least max; 1 for small images.
     */
    public static int getClosestResampleSize(int width, int height, int max) {
        return Math.max(1, Math.max(width, height) / Math.max(1, max));
    }

    /**
     * outWidth and outHeight of a size that fits inside max by max, keeping the aspect ratio.
     */
    public static BitmapFactory.Options getResampling(int width, int height, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        float scale = (float) max / Math.max(width, height);
        options.outWidth = Math.round(width * scale);
        options.outHeight = Math.round(height * scale);
        return options;
    }

    /**
     * The file path of a file URI, or the media store's path of a content URI; null when the
     * provider has none (as for a FileProvider URI).
     */
    public static String getRealPathFromURI(Uri uri, Context context) {
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.getColumnCount() > 0 && cursor.moveToFirst())
                path = cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
