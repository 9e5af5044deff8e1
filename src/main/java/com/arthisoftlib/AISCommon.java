package com.arthisoftlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Common helpers of the maker's library.
 */
public class AISCommon {
    Context context;

    public AISCommon(Context context) {
        this.context = context;
    }

    /**
     * Draws the view, as laid out now, into a new bitmap of its size.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
