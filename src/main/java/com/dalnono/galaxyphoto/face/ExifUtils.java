package com.dalnono.galaxyphoto.face;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads how far a photo must be turned to stand upright.
 */
public class ExifUtils {

    /**
     * Degrees clockwise from the file's EXIF orientation; 0 when there is none or no file.
     */
    public static int getExifRotation(String path) {
        if (path == null)
            return 0;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
