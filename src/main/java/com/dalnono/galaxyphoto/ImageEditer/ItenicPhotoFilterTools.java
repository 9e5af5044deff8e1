/*
 * Turns a single 0..100 slider value into a GPUImage filter's own parameter. FilterAdjuster holds
 * one filter, and adjust checks its type in turn, converting the percentage through range into
 * that type's span. A filter of a type not checked is not changed.
 */
package com.dalnono.galaxyphoto.ImageEditer;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Filter tools of the filter screen.
 */
public class ItenicPhotoFilterTools {

    /**
     * Maps a 0..100 percentage linearly onto the filter's own parameter; for example brightness
     * runs from -1 to 1, so 50 gives 0. A filter of another type is left as it is.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * The instanceof checks run in order, and the first match sets one parameter. Spans:
         * brightness -1..1, white balance temperature 2000..8000, contrast, saturation and sepia
         * intensity 0..2, sharpness -4..4, blur size and opacity 0..1, exposure -10..10.
         */
        public void adjust(int percentage) {
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1f, 1f));
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                ((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percentage, 2000f, 8000f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4f, 4f));
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percentage, 0f, 1f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percentage, -10f, 10f));
            } else if (filter instanceof GPUImageOpacityFilter) {
                ((GPUImageOpacityFilter) filter).setOpacity(range(percentage, 0f, 1f));
            }
        }

        private float range(int percentage, float start, float end) {
            // Interpolates linearly from start at 0 to end at 100. Example: white balance at 25
            // gives 6000 * 25 / 100 + 2000 = 3500, and sharpness at 75 gives 8 * 75 / 100 - 4 = 2.
            // Values outside 0..100 are not clamped, so brightness at 150 gives 2.
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
