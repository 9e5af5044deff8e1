/*
 * Tests FunnyFaceActivity, where tools pull, push, move and erase the pixels of a photo shown in
 * WarpView, plus the compare button, restore, saving, and how a saved image then appears in
 * FullImage and in Mygallery. setUp resets state, runs HomeActivity once and writes a 200 by 150
 * photo of ten-pixel red and blue vertical stripes, so a sideways warp changes visible pixels.
 * Each drag is sent as a full touch stream and followed by settling, so work posted to the main
 * thread has run before the view is drawn into a bitmap and compared.
 */
package com.dalnono.galaxyphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalnono.galaxyphoto.face.FunnyFaceActivity;
import com.dalnono.galaxyphoto.face.WarpView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static com.dalnono.galaxyphoto.TestSupport.app;
import static com.dalnono.galaxyphoto.TestSupport.draw;
import static com.dalnono.galaxyphoto.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FunnyFaceActivityTest {
    File photo;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        photo = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/stripes.png");
        photo.getParentFile().mkdirs();
        // A column is red when x / 10 is even: columns 0 to 9 red, 10 to 19 blue, and so on,
        // twenty stripes across.
        Bitmap stripes = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 150; y++)
                stripes.setPixel(x, y, (x / 10) % 2 == 0 ? Color.RED : Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * "From" names the photo's source, and imagepath carries either a file path or, for the
     * camera, a content URI string; settling lets the image load before the test looks at it.
     */
    FunnyFaceActivity open(String from, String imagepath) {
        Intent intent = new Intent(app(), FunnyFaceActivity.class).putExtra("From", from).putExtra("imagepath", imagepath);
        FunnyFaceActivity screen = Robolectric.buildActivity(FunnyFaceActivity.class, intent).setup().get();
        settle(200);
        return screen;
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        // One down, five moves along a straight line and one up, 20 ms apart; from (100, 80) to
        // (130, 90) the moves land at (106, 82), (112, 84), (118, 86), (124, 88) and (130, 90).
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 5; step++)
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 5, fromY + (toY - fromY) * step / 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, toX, toY, 0));
        settle(700);
    }

    @Test
    public void eachToolChangesThePixelsUnderADragAndRestoreBringsTheOriginalBack() {
        FunnyFaceActivity screen = open("Gallery", photo.getPath());
        RelativeLayout frame = screen.findViewById(R.id.lay_reltv);
        // The frame must be exactly as wide as the screen.
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, frame.getLayoutParams().width);
        WarpView warp = screen.findViewById(R.id.signature_canvas);
        Bitmap original = draw(warp);
        assertTrue(TestSupport.holds(original, Color.RED) && TestSupport.holds(original, Color.BLUE));

        // Each tool is compared with the picture left by the one before it, so a tool that changes
        // nothing fails even after earlier edits.
        int[] tools = {R.id.lay_pull, R.id.lay_push, R.id.lay_move};
        Bitmap before = original;
        for (int tool : tools) {
            screen.findViewById(tool).performClick();
            drag(warp, 100, 80, 130, 90);
            Bitmap after = draw(warp);
            assertFalse(after.sameAs(before));
            before = after;
        }
        // The eraser is checked on the already warped picture, where a drag must change pixels
        // too.
        screen.findViewById(R.id.lay_erase).performClick();
        drag(warp, 100, 80, 130, 90);
        assertFalse(draw(warp).sameAs(before));

        // Restore must give back exactly the first picture drawn, undoing all four drags.
        screen.findViewById(R.id.btn_restore).performClick();
        assertTrue(draw(warp).sameAs(original));
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        FunnyFaceActivity screen = open("Gallery", photo.getPath());
        View compare = screen.findViewById(R.id.compare);
        // While compare is held, image1 shows and the warp view is gone; lifting the finger brings
        // the warp view back.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.signature_canvas).getVisibility());
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.signature_canvas).getVisibility());
    }

    @Test
    public void aCameraPhotoSavesIntoTheFolderShowsAndIsListedInMyWork() throws Exception {
        // The camera route passes a provider content URI string instead of a file path.
        FunnyFaceActivity screen = open("Camera", TestSupport.providerUri(photo).toString());
        WarpView warp = screen.findViewById(R.id.signature_canvas);
        screen.findViewById(R.id.lay_move).performClick();
        drag(warp, 100, 80, 140, 80);
        Bitmap warped = draw(warp);

        screen.findViewById(R.id.save).performClick();
        Intent full = shadowOf(screen).getNextStartedActivity();
        File saved = new File(full.getStringExtra("iimage"));
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), screen.getString(R.string.image_save_folder_name)).getAbsoluteFile(),
                saved.getParentFile().getAbsoluteFile());
        // The name ends in .jpg, yet the first bytes must carry the PNG signature and decoding
        // must give exactly the warped pixels.
        assertTrue(saved.getName().endsWith(".jpg"));
        byte[] magic = new byte[4];
        try (FileInputStream in = new FileInputStream(saved)) {
            in.read(magic);
        }
        assertEquals("PNG", new String(magic, 1, 3));
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(warped));

        FullImage fullImage = Robolectric.buildActivity(FullImage.class, full).setup().get();
        // Back from the viewer opened after a save starts HomeActivity.
        fullImage.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(fullImage).getNextStartedActivity().getComponent().getClassName());

        Mygallery myWork = Robolectric.buildActivity(Mygallery.class).setup().get();
        // Mygallery sets a bare RecyclerView as its content, so it is the only child of
        // android.R.id.content.
        RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) myWork.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // The one saved file gives one grid item; tapping its image must open FullImage with that
        // file's absolute path.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img_folder).performClick();
        Intent opened = shadowOf(myWork).getNextStartedActivity();
        assertEquals(saved.getAbsolutePath(), opened.getStringExtra("iimage"));
        FullImage again = Robolectric.buildActivity(FullImage.class, opened).setup().get();
        // Opened from My Work, back only finishes the viewer and starts nothing.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aSaveThatCannotBeWrittenOpensNoViewerAndSaysSo() throws Exception {
        FunnyFaceActivity screen = open("Gallery", photo.getPath());
        // A file stands where the save folder should be.
        new FileOutputStream(new File(android.os.Environment.getExternalStorageDirectory(), "GalaxyPhoto")).close();
        // The folder cannot be made, so no viewer starts; after settling, a toast reports the
        // failure.
        screen.findViewById(R.id.save).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        settle(1100);
        assertEquals("An error occurred while saving an Image, please try again", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWarpFitsAPhotoOfAnotherShapeAndItsEraserKeepsToARescaledMesh() {
        // The view is 300 by 400 and the photo 200 by 200; the asserts expect black at y = 25 and
        // red across the middle out to the left edge, as when the square is fit to the width and
        // centred, filling rows 50 to 350.
        WarpView warp = new WarpView(app());
        warp.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        warp.layout(0, 0, 300, 400);
        Bitmap square = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        warp.setWarpBitmap(square);
        Bitmap drawn = draw(warp);
        assertEquals(Color.BLACK, drawn.getPixel(150, 25));
        assertEquals(Color.RED, drawn.getPixel(150, 200));
        assertEquals(Color.RED, drawn.getPixel(2, 200));

        Bitmap stripes = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++)
            for (int y = 0; y < 400; y++)
                stripes.setPixel(x, y, (x / 10) % 2 == 0 ? Color.RED : Color.BLUE);
        // Right after recalcAndDraw with a 400 by 400 bitmap and no warp applied yet, an eraser
        // drag must leave every pixel as it was.
        warp.recalcAndDraw(stripes);
        warp.setMode(WarpView.MODE_WARP_ERASER);
        Bitmap before = draw(warp);
        drag(warp, 100, 150, 200, 250);
        assertTrue(draw(warp).sameAs(before));
    }
}
