/* Stand-in for the StartApp SDK (not the real SDK): an ad service that never fills. */
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public interface NativeAdDetails {
    String getTitle();

    String getDescription();

    Bitmap getImageBitmap();

    Bitmap getSecondaryImageBitmap();

    float getRating();

    void registerViewForInteraction(View adView, List<View> clickableViews);
}
