/*
 * Checks that ItenicPhotoFilterTools.FilterAdjuster turns a 0 to 100 percentage into the parameter
 * of each GPUImage filter kind it is handed. One filter of each kind is built, adjusted through a
 * fresh adjuster, and its parameter is read back through the filter's own getter. Each case pins
 * one point of one mapping: a percentage and the value it must produce.
 */
package com.dalnono.galaxyphoto.ImageEditer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ItenicPhotoFilterToolsTest {

    /**
     * A new adjuster is made on every call, so no adjuster state carries from one filter to the
     * next; an argument that is not a GPUImageFilter fails the cast with ClassCastException.
     */
    static void adjust(Object filter, int percentage) {
        new ItenicPhotoFilterTools.FilterAdjuster((jp.co.cyberagent.android.gpuimage.GPUImageFilter) filter).adjust(percentage);
    }

    @Test
    public void eachFilterTypeGetsThePercentageMappedOntoItsOwnRange() {
        // The constructor values, such as 1.5f here and 2f for contrast, differ from the expected
        // results, so each assertion shows that adjust overwrote the value rather than leaving it
        // alone.
        GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter(1.5f);
        adjust(brightness, 50);
        assertEquals(0f, brightness.getBrightness(), 1e-6);
        GPUImageWhiteBalanceFilter warmth = new GPUImageWhiteBalanceFilter();
        adjust(warmth, 100);
        // The tolerance grows with the size of the value: 1e-3 on 8000 for temperature, against
        // 1e-6 on the values near 1.
        assertEquals(8000f, warmth.getTemperature(), 1e-3);
        GPUImageContrastFilter contrast = new GPUImageContrastFilter(2f);
        adjust(contrast, 25);
        assertEquals(0.5f, contrast.getContrast(), 1e-6);
        GPUImageSaturationFilter saturation = new GPUImageSaturationFilter(1.5f);
        adjust(saturation, 0);
        assertEquals(0f, saturation.getSaturation(), 1e-6);
        GPUImageSepiaFilter sepia = new GPUImageSepiaFilter();
        adjust(sepia, 75);
        assertEquals(1.5f, sepia.getIntensity(), 1e-6);
        GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
        adjust(sharpen, 0);
        // At 0 percent, sharpen lands on -4, while saturation and opacity land on 0, so a 0
        // percent setting does not mean 0 for every kind.
        assertEquals(-4f, sharpen.getSharpness(), 1e-6);
        GPUImageGaussianBlurFilter blur = new GPUImageGaussianBlurFilter();
        adjust(blur, 60);
        assertEquals(0.6f, blur.getBlurSize(), 1e-6);
        GPUImageExposureFilter exposure = new GPUImageExposureFilter();
        adjust(exposure, 65);
        // The looser 1e-5 tolerance leaves room for float rounding on the way from 65 to 3.
        assertEquals(3f, exposure.getExposure(), 1e-5);
        GPUImageOpacityFilter opacity = new GPUImageOpacityFilter();
        adjust(opacity, 0);
        assertEquals(0f, opacity.getOpacity(), 1e-6);
    }
}
