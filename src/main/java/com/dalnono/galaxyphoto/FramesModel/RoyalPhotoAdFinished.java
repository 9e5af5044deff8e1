/*
 * Callback that ShowCustomAds fires when its ad dialog closes or is skipped.
 */
package com.dalnono.galaxyphoto.FramesModel;

public interface RoyalPhotoAdFinished {
    void onFinished();
}
