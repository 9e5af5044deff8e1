/*
 * Robolectric tests for the ImagesEditer screen. setUp writes a blue photo, passes its provider
 * URI both as the IMAGEPATH extra and as the intent data, and builds the editor. The tests then
 * use its tool tabs: crop, background, filter, text, sticker and fx. The helpers click strip items
 * and grid cells, confirm text through EditTextDialog, count ClipArt children on the canvas and
 * mix colours as an overlay would. Together they check the canvas aspect ratio, clip-art colours
 * and removal, and the pixels of the saved file.
 */
package com.dalnono.galaxyphoto.ImageEditer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnono.galaxyphoto.FullImage;
import com.dalnono.galaxyphoto.R;
import com.dalnono.galaxyphoto.TestSupport;
import com.jalbevia.customview.ClipArt;
import com.jalbevia.customview.EditTextDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.dalnono.galaxyphoto.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagesEditerTest {
    ImagesEditer editor;
    /**
     * The editing canvas whose children are the photo layers and the ClipArt views.
     */
    RelativeLayout canvas;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        File photo = TestSupport.photo("DCIM/Camera", "p.png", Color.BLUE);
        String uri = TestSupport.providerUri(photo).toString();
        Intent intent = new Intent(TestSupport.app(), ImagesEditer.class).putExtra(BaseActivity.IMAGEPATH, uri).setData(TestSupport.providerUri(photo));
        editor = Robolectric.buildActivity(ImagesEditer.class, intent).setup().get();
        // Gives the photo time to load so the canvas has its size before the tests read it.
        settle(500);
        canvas = editor.findViewById(R.id.rl_canvas);
    }

    void tap(int strip, int position, int view) {
        RecyclerView list = editor.findViewById(strip);
        list.measure(0, 0);
        // An explicit layout is needed for holders to be bound; 3000 pixels of width makes room
        // for all fourteen crop items.
        list.layout(0, 0, 3000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
        settle(300);
    }

    void tapGrid(int grid, int position) {
        GridView view = editor.findViewById(grid);
        // Builds the cell from the adapter and clicks it through the grid, so the grid's
        // item-click listener runs.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, 0);
    }

    void addText(String words) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditTextDialog) dialog).setText(words);
        // EditTextDialog's confirm view is private, so it is reached through reflection and
        // clicked.
        java.lang.reflect.Field done = EditTextDialog.class.getDeclaredField("llFooterDone");
        done.setAccessible(true);
        ((View) done.get(dialog)).performClick();
    }

    /**
     * Only ClipArt children count; the canvas also holds the photo and overlay views.
     */
    int clipArts() {
        int count = 0;
        for (int i = 0; i < canvas.getChildCount(); i++)
            if (canvas.getChildAt(i) instanceof ClipArt)
                count++;
        return count;
    }

    /**
     * Mixes linearly per channel. Example: Color.RED under rose (233, 30, 99) at 80/255 (about
     * 0.3137) gives red 255*0.6863 + 233*0.3137, which rounds to 248, green rounds to 9 and blue
     * to 31.
     */
    static int blend(int color, int overlay, float alpha) {
        return Color.rgb(Math.round(Color.red(color) * (1 - alpha) + Color.red(overlay) * alpha),
                Math.round(Color.green(color) * (1 - alpha) + Color.green(overlay) * alpha),
                Math.round(Color.blue(color) * (1 - alpha) + Color.blue(overlay) * alpha));
    }

    @Test
    public void cropResizesTheCanvasToTheChosenRatioAndFreeToThePhotos() {
        // The canvas starts with the photo's own 4:3 shape.
        assertEquals(4f / 3, canvas.getWidth() / (float) canvas.getHeight(), 0.02f);
        editor.findViewById(R.id.tv_crop).performClick();
        assertEquals(14, ((RecyclerView) editor.findViewById(R.id.rv_tool_strip)).getAdapter().getItemCount());
        // Item 13 sets 9:16, and item 0 (free) brings back the photo's 4:3.
        tap(R.id.rv_tool_strip, 13, R.id.iv_stickercat_item);
        assertEquals(9f / 16, canvas.getWidth() / (float) canvas.getHeight(), 0.02f);
        tap(R.id.rv_tool_strip, 0, R.id.iv_stickercat_item);
        assertEquals(4f / 3, canvas.getWidth() / (float) canvas.getHeight(), 0.02f);
    }

    @Test
    public void eachToolWorksOnThePhotoAndSaveWritesWhatTheCanvasShows() throws Exception {
        editor.findViewById(R.id.tv_crop).performClick();
        // Crop item 12, which the saved file's 16:9 shape later confirms.
        tap(R.id.rv_tool_strip, 12, R.id.iv_stickercat_item);

        editor.findViewById(R.id.tv_background).performClick();
        tap(R.id.rv_tool_strip, 1, R.id.iv_back_item);
        final ImageView background = editor.findViewById(R.id.iv_background);
        TestSupport.settleUntil(() -> background.getDrawable() != null, 100);

        editor.findViewById(R.id.tv_filter).performClick();
        Intent filter = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        // Opening the filter hands over the blue photo; the test then puts a red 200x150 bitmap in
        // the field as the filter's result.
        assertTrue(TestSupport.holds(ImagesEditer.FILTERBITMAP, Color.BLUE));
        Bitmap filtered = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        filtered.eraseColor(Color.RED);
        ImagesEditer.FILTERBITMAP = filtered;
        shadowOf(editor).receiveResult(filter, Activity.RESULT_OK, null);
        settle(300);

        editor.findViewById(R.id.tv_text).performClick();
        // Font 1 and colour 3, the yellow that the saved text must show.
        tapGrid(R.id.gv_fonts, 1);
        tapGrid(R.id.gv_colors, 3);
        addText("Hi");
        editor.findViewById(R.id.tv_sticker).performClick();
        tap(R.id.rv_tool_strip, 3, R.id.iv_stickercat_item);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rv_sub_strip).getVisibility());
        tap(R.id.rv_sub_strip, 0, R.id.ivSticker);
        final ImageView sticker = canvas.getChildAt(canvas.getChildCount() - 1).findViewById(com.jalbevia.aispromotion.R.id.stikerimage);
        TestSupport.settleUntil(() -> sticker.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 200);
        // The text and the sticker make two clip arts.
        assertEquals(2, clipArts());

        editor.findViewById(R.id.tv_fx).performClick();
        // Fx item 2 lays rose at alpha 80 over the photo and background, as the blends below
        // expect.
        tap(R.id.rv_tool_strip, 2, R.id.iv_back_item);
        final ImageView overlay = editor.findViewById(R.id.iv_fx);
        TestSupport.settleUntil(() -> overlay.getDrawable() != null, 100);

        editor.findViewById(R.id.btn_editor_save).performClick();
        Intent full = shadowOf(editor).getNextStartedActivity();
        assertEquals(FullImage.class.getName(), full.getComponent().getClassName());
        // The saved file's path travels in the "iimage" extra.
        Bitmap saved = BitmapFactory.decodeFile(full.getStringExtra("iimage"));
        assertEquals(16f / 9, saved.getWidth() / (float) saved.getHeight(), 0.02f);
        int rose = Color.rgb(233, 30, 99);
        float alpha = 80 / 255f;
        assertTrue("filtered photo", TestSupport.holds(saved, blend(Color.RED, rose, alpha)));
        assertTrue("background", TestSupport.holds(saved, blend(Color.parseColor("#FFB300"), rose, alpha)));
        // Stickers and text lie above the overlay.
        assertTrue("sticker", TestSupport.holds(saved, Color.rgb(51, 204, 204)));
        assertTrue("text", TestSupport.holds(saved, Color.YELLOW));
        // No blended blue means the filter's red result replaced the original photo.
        assertTrue("no photo before the filter", !TestSupport.holds(saved, blend(Color.BLUE, rose, alpha)));
    }

    @Test
    public void aColourTappedWhileAClipArtIsSelectedRedrawsTextTintsStickersAndCloseRemovesThem() throws Exception {
        editor.findViewById(R.id.tv_text).performClick();
        addText("Hello");
        settle(700);
        ClipArt text = (ClipArt) canvas.getChildAt(canvas.getChildCount() - 1);
        ImageView picture = text.findViewById(com.jalbevia.aispromotion.R.id.stikerimage);
        Bitmap words = ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap();
        // The text view's aspect ratio must match the rendered text bitmap's within 0.04, so the
        // text is not stretched.
        assertEquals(1, picture.getWidth() / (float) picture.getHeight() / (words.getWidth() / (float) words.getHeight()), 0.04f);
        // Yellow, then green.
        for (int position : new int[]{3, 4}) {
            tapGrid(R.id.gv_colors, position);
            settle(700);
            Bitmap drawn = TestSupport.draw(picture);
            // The recoloured text holds the tapped colour and no white.
            assertTrue(TestSupport.holds(drawn, ImagesEditer.TEXT_COLORS[position]) && !TestSupport.holds(drawn, Color.WHITE));
        }

        editor.findViewById(R.id.tv_sticker).performClick();
        tap(R.id.rv_tool_strip, 3, R.id.iv_stickercat_item);
        tap(R.id.rv_sub_strip, 0, R.id.ivSticker);
        final ClipArt sticker = (ClipArt) canvas.getChildAt(canvas.getChildCount() - 1);
        final ImageView stickerPicture = sticker.findViewById(com.jalbevia.aispromotion.R.id.stikerimage);
        TestSupport.settleUntil(() -> stickerPicture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 200);
        // With the sticker selected, colour 2 tints it, and the colour is recorded in its image's
        // tag.
        tapGrid(R.id.gv_colors, 2);
        assertEquals(Color.RED, stickerPicture.getTag());
        assertEquals(2, clipArts());
        // Each clip art's close button removes it from the canvas.
        sticker.findViewById(com.jalbevia.aispromotion.R.id.close).performClick();
        text.findViewById(com.jalbevia.aispromotion.R.id.close).performClick();
        assertEquals(0, clipArts());
    }
}
