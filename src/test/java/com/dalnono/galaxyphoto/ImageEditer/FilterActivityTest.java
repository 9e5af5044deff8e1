/*
 * Robolectric tests for FilterActivity, which reads its input photo from the static
 * ImagesEditer.FILTERBITMAP and writes its result back there. setUp puts a solid blue 120x90
 * bitmap in that field before building the screen. tap() lays out a strip and clicks one item, and
 * shows() reports whether an overlay image view holds a picture. The tests walk the filter strip:
 * auto tone curve at 0, light at 1, texture at 2 and the seek-bar tools at 3 to 10, then reset and
 * the final done.
 */
package com.dalnono.galaxyphoto.ImageEditer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalnono.galaxyphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import static com.dalnono.galaxyphoto.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    FilterActivity screen;
    /**
     * The preview view the filters are applied to.
     */
    GPUImageView gpuImage;

    @Before
    public void setUp() {
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Must be set before buildActivity, because the screen picks up its photo during creation,
        // as opensOnTheEditorsPhoto checks.
        ImagesEditer.FILTERBITMAP = photo;
        screen = Robolectric.buildActivity(FilterActivity.class).setup().get();
        settle(200);
        gpuImage = screen.findViewById(R.id.iv_gpuimage);
    }

    void tap(int strip, int position) {
        RecyclerView list = screen.findViewById(strip);
        // Without an explicit measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(
                strip == R.id.hl_filters ? R.id.iv_stickercat_item : R.id.iv_back_item).performClick();
        settle(600);
    }

    boolean shows(int imageView) {
        android.graphics.drawable.Drawable shown = ((ImageView) screen.findViewById(imageView)).getDrawable();
        // A BitmapDrawable with no bitmap counts as empty, so a cleared overlay reads as not
        // shown.
        return shown instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) shown).getBitmap() != null : shown != null;
    }

    @Test
    public void opensOnTheEditorsPhoto() {
        // Eleven tools, positions 0 to 10.
        assertEquals(11, ((RecyclerView) screen.findViewById(R.id.hl_filters)).getAdapter().getItemCount());
        assertTrue(com.dalnono.galaxyphoto.TestSupport.holds(com.dalnono.galaxyphoto.TestSupport.draw(gpuImage), Color.BLUE));
    }

    @Test
    public void toolsThreeToTenOpenTheSeekBarAndRebuildTheirFilterOnRelease() throws Exception {
        // Indexed by tool minus 3, so tool 3 maps to brightness and tool 10 to exposure.
        Class<?>[] types = {GPUImageBrightnessFilter.class, GPUImageWhiteBalanceFilter.class, GPUImageContrastFilter.class,
                GPUImageSaturationFilter.class, GPUImageSepiaFilter.class, GPUImageSharpenFilter.class,
                GPUImageGaussianBlurFilter.class, GPUImageExposureFilter.class};
        SeekBar seek = screen.findViewById(R.id.seek_filter);
        for (int tool = 3; tool <= 10; tool++) {
            tap(R.id.hl_filters, tool);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_filterseek_layout).getVisibility());
            SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
            // Moving to 90 and then releasing is what rebuilds the tool's filter as the first
            // filter of a group.
            listener.onProgressChanged(seek, 90, true);
            listener.onStopTrackingTouch(seek);
            GPUImageFilter filter = ((GPUImageFilterGroup) gpuImage.getFilter()).getFilters().get(0);
            assertEquals(types[tool - 3], filter.getClass());
            // Keeps the previewed bitmap to compare after done.
            Bitmap shown = ((android.graphics.drawable.BitmapDrawable) gpuImage.getDrawable()).getBitmap();
            screen.findViewById(R.id.iv_done).performClick();
            assertEquals(View.GONE, screen.findViewById(R.id.ll_filterseek_layout).getVisibility());
            // The result is the image that the next tool works on, with no filter left over it.
            assertTrue(shown != ((android.graphics.drawable.BitmapDrawable) gpuImage.getDrawable()).getBitmap());
            // Done leaves the plain pass-through GPUImageFilter.
            assertEquals(GPUImageFilter.class, gpuImage.getFilter().getClass());
        }
    }

    @Test
    public void aToolClosedWithBackOpensAgain() {
        // Back must close the seek layout in a way that lets the same tool open it again.
        tap(R.id.hl_filters, 10);
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_filterseek_layout).getVisibility());
        tap(R.id.hl_filters, 10);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_filterseek_layout).getVisibility());
    }

    @Test
    public void autoAppliesTheToneCurveAndLightAndTexturePutTheirAssetOverThePhoto() {
        tap(R.id.hl_filters, 0);
        GPUImageToneCurveFilter curve = (GPUImageToneCurveFilter) gpuImage.getFilter();
        // The auto tone curve is expected to carry five curves.
        assertEquals(5, curve.getCurves().size());

        tap(R.id.hl_filters, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_light).getVisibility());
        tap(R.id.hl_light, 1);
        com.dalnono.galaxyphoto.TestSupport.settleUntil(() -> shows(R.id.iv_setLight), 100);
        assertTrue(shows(R.id.iv_setLight));

        tap(R.id.hl_filters, 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_texture).getVisibility());
        tap(R.id.hl_texture, 2);
        com.dalnono.galaxyphoto.TestSupport.settleUntil(() -> shows(R.id.iv_setTexture), 100);
        assertTrue(shows(R.id.iv_setTexture));

        // Reset clears both overlays and sets an opacity filter at zero.
        screen.findViewById(R.id.ll_resetfilter).performClick();
        assertFalse(shows(R.id.iv_setLight));
        assertFalse(shows(R.id.iv_setTexture));
        assertEquals(0f, ((GPUImageOpacityFilter) gpuImage.getFilter()).getOpacity(), 0f);
    }

    @Test
    public void mainDoneHandsTheFlattenedResultBack() {
        tap(R.id.hl_filters, 2);
        tap(R.id.hl_texture, 2);
        com.dalnono.galaxyphoto.TestSupport.settleUntil(() -> shows(R.id.iv_setTexture), 100);
        // Kept by reference so the result can be shown to be a new bitmap.
        Bitmap entry = ImagesEditer.FILTERBITMAP;
        screen.findViewById(R.id.iv_maindone).performClick();
        settle(300);
        assertTrue(screen.isFinishing());
        // Done finishes with RESULT_OK and a flattened bitmap in FILTERBITMAP.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap result = ImagesEditer.FILTERBITMAP;
        assertTrue(result != entry);
        // The warm texture (orange at alpha 90) lies over the blue photo.
        assertTrue(com.dalnono.galaxyphoto.TestSupport.holds(result, Color.rgb(90, 56, 165)));
    }
}
