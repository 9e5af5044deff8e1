/*
 * Robolectric tests for the custom views in this package (ClipArt, EditTextDialog,
 * GestureImageview, ZoomimageVew, ZoomLayout) and for Utils and the serializable beans. setUp
 * gives each test a fresh activity whose content is a 400x400 RelativeLayout. Views are added to
 * it and driven with synthetic MotionEvents built by touch. Outcomes are read from layout params,
 * the image matrix through scaleRotation, or drawn pixels. TestSupport.settle runs the main looper
 * between steps so that posted layout passes and image loads finish before anything is asserted.
 */
package com.jalbevia.customview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnono.galaxyphoto.ImageEditer.BaseActivity;
import com.dalnono.galaxyphoto.TestSupport;
import com.jalbevia.aispromotion.R;
import com.jalbevia.utils.ChildViewData;
import com.jalbevia.utils.JSONResponse;
import com.jalbevia.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static com.dalnono.galaxyphoto.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * These three fields are rebuilt by setUp before every test, so no view or Utils instance is
     * shared between tests.
     */
    Activity activity;
    RelativeLayout parent;
    Utils utils;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views added later are
        // attached and can be laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new RelativeLayout(activity);
        activity.setContentView(parent, new android.view.ViewGroup.LayoutParams(400, 400));
        BaseActivity.initImageLoader(activity.getApplicationContext());
        // A 1:1 ratio inside a 400x400 parent, which by the rule tested in
        // utilsFitsTheRatioInsideBothSidesOfTheParent gives a 400x400 layout.
        utils = Utils.getInstance(activity, new int[]{400, 400}, new int[]{1, 1});
    }

    /**
     * The varargs hold x,y pairs, one pair per pointer, and each pointer's id is its index; an odd
     * trailing value is dropped by the integer division. Down time and event time are both the
     * current uptime.
     */
    static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers 100 px apart turn a quarter and spread to 200 px apart, their middle moving right by 50 px. */
    static void twoFingerGesture(View view) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 200));
        // The pointer index (1) is shifted into the action, marking the second finger as the one
        // going down. This event and every later one list both pointers.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 250, 200));
        for (int step = 1; step <= 10; step++) {
            // At step k the turn is 9k degrees, the half distance between the fingers is 50+5k,
            // and the midpoint x is 200+5k. At step 10 this gives 90 degrees, half 100 and centre
            // 250, so the fingers sit at (250,100) and (250,300), the same points the pointer-up
            // event reports.
            double angle = Math.PI / 2 * step / 10, half = 50 + 50.0 * step / 10, cx = 200 + 5 * step;
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, (float) (cx - half * Math.cos(angle)), (float) (200 - half * Math.sin(angle)),
                    (float) (cx + half * Math.cos(angle)), (float) (200 + half * Math.sin(angle))));
        }
        // The second finger lifts first, then ACTION_UP ends the gesture with only the first
        // finger still listed.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250, 100, 250, 300));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 250, 100));
    }

    /**
     * One finger moves 30 px to the right in two 15 px steps, which the tests check against the
     * change in the x translation.
     */
    static void dragOneFinger(View view) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 200));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 215, 200));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 230, 200));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 230, 200));
    }

    /**
     * Returns scale, rotation in degrees and x translation. hypot(scaleX, skewY) gives the uniform
     * scale even when the matrix is rotated. For example, scale 2 turned 90 degrees has MSCALE_X 0
     * and MSKEW_Y 2, which yields scale 2 and atan2 of 90 degrees.
     */
    static float[] scaleRotation(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return new float[]{(float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]),
                (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])), values[Matrix.MTRANS_X]};
    }

    /**
     * A solid green 200x100 bitmap. In the 400x400 view, fitting it inside gives scale 400/200 =
     * 2, and filling gives 400/100 = 4.
     */
    static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        return bitmap;
    }

    @Test
    public void clipArtShowsItsImageMovesResizesFlipsTintsAndAsksToClose() {
        // A one-slot array, so the anonymous listener can hand back the view it was given.
        final View[] closed = new View[1];
        ClipArt clipArt = new ClipArt(activity, utils);
        clipArt.setClipArtEntity(JSONResponse.getDefaultClipArt("assets://stickers/heart/1.png"));
        clipArt.setOnClipArtListner(new ClipArt.ClipArtListner() {
            public void onEditClicked(String selection, View layTxtMain) {
            }

            public void onSingleTaped(View layTxtMain) {
            }

            public void onDoubleTapped(View layTxtMain) {
            }

            public void onClosed(View layTxtMain) {
                closed[0] = layTxtMain;
            }
        });
        parent.addView(clipArt);
        final ImageView image = clipArt.findViewById(R.id.stikerimage);
        // Waits up to ten seconds for the sticker bitmap to load, then 100 ms more.
        TestSupport.settleUntil(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null, 100);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clipArt.getLayoutParams();
        int left = params.leftMargin, top = params.topMargin;
        // Dragging the image by (30,40) must shift the margins by the same amounts, both in the
        // view's params and in the params the entity reports.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 60));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 100));
        assertEquals(left + 30, params.leftMargin);
        assertEquals(top + 40, clipArt.getClipArtEntity().getParams().topMargin);
        assertEquals(View.VISIBLE, clipArt.findViewById(R.id.zoom).getVisibility());

        // Lets layout run, so that getWidth returns the laid-out width rather than 0.
        settle(100);
        int width = clipArt.getWidth();
        View zoom = clipArt.findViewById(R.id.zoom);
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 300));
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 320, 300));
        // The expected growth is 40 px, twice the 20 px drag of the handle.
        assertEquals(width + 40, params.width);
        // Turned a quarter, the handle dragged sideways changes the height.
        settle(100);
        clipArt.setRotation(90);
        int height = clipArt.getHeight();
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 300));
        // Here the drag is 40 px to the left and the expected change is +80 in height.
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 260, 300));
        assertEquals(height + 80, params.height);
        // Turned back to 0 degrees so that the flip and colour steps below see an unrotated view.
        clipArt.setRotation(0);

        // A flip mirrors the image through rotationY 180 and records the flip in the entity.
        clipArt.findViewById(R.id.flip).performClick();
        assertEquals(180f, image.getRotationY(), 0f);
        assertTrue(clipArt.getClipArtEntity().getFlip());

        // The tint is kept as an int tag on the image and in the entity as an upper-case "#RRGGBB"
        // string.
        clipArt.setColor(Color.RED);
        assertEquals(Color.RED, image.getTag());
        assertEquals("#FF0000", clipArt.getClipArtEntity().getColor());

        // The close button must pass the ClipArt itself to onClosed.
        clipArt.findViewById(R.id.close).performClick();
        assertSame(clipArt, closed[0]);
    }

    @Test
    public void editTextDialogReturnsTheTypedTextOnDone() {
        final String[] typed = new String[1];
        EditTextDialog dialog = new EditTextDialog(activity, Color.WHITE, Color.GRAY, 2, 8, R.drawable.ic_plus, R.drawable.ic_loading,
                Color.BLACK, Color.BLACK, Color.WHITE, 18, 16, null, null);
        dialog.setOnDialogListener(new EditTextDialog.OnDialogListener() {
            public void onTextChanged(String text) {
                typed[0] = text;
            }

            public void onCancel() {
            }
        });
        dialog.show();
        // The dialog is shown before the text is set. The Done footer then reports the current
        // text through onTextChanged.
        dialog.setText("Hello");
        dialog.llFooterDone.performClick();
        assertEquals("Hello", typed[0]);
    }

    @Test
    public void gestureImageviewAndZoomimageVewScaleRotateAndMoveWithTwoFingers() {
        GestureImageview gesture = new GestureImageview(activity);
        // With the MATRIX scale type, getImageMatrix holds the view's own transforms, which
        // scaleRotation reads.
        gesture.setScaleType(ImageView.ScaleType.MATRIX);
        parent.addView(gesture, new RelativeLayout.LayoutParams(400, 400));
        // Settling first gives the view its 400x400 size before an image is fitted into it.
        settle(100);
        gesture.setImageBitmap(photo(), true);
        settle(100);
        float[] before = scaleRotation(gesture);
        twoFingerGesture(gesture);
        float[] after = scaleRotation(gesture);
        // The check is loose on purpose: it needs at least 10% more scale and a turn between 80
        // and 100 degrees.
        assertTrue(after[0] > before[0] * 1.1f);
        assertEquals(90f, after[1] - before[1], 10f);
        dragOneFinger(gesture);
        // After the one-finger drag, the x translation must have grown by the 30 px of the drag,
        // within 1 px.
        assertEquals(after[2] + 30, scaleRotation(gesture)[2], 1f);

        // As README.md's example has it.
        parent.removeAllViews();
        ZoomimageVew zoom = new ZoomimageVew(activity);
        zoom.setScaleType(ImageView.ScaleType.MATRIX);
        parent.addView(zoom, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        settle(100);
        zoom.setcenter();
        zoom.setImageBitmap(photo(), false);
        before = scaleRotation(zoom);
        // 200x100 in a 400x400 view gives scale 400/200 = 2.
        assertEquals(2f, before[0], 0.01f);
        // The wide picture leaves the top edge empty until it is turned upright.
        assertTrue(!TestSupport.near(TestSupport.draw(zoom).getPixel(200, 10), Color.GREEN));
        twoFingerGesture(zoom);
        // After the turn, the picture's 200 px side stands vertical. At a scale above 2.2 it spans
        // more than the view's 400 px height, so the top row at y=10 turns green.
        assertTrue(TestSupport.near(TestSupport.draw(zoom).getPixel(200, 10), Color.GREEN));
        after = scaleRotation(zoom);
        assertTrue(after[0] > before[0] * 1.1f);
        assertEquals(90f, after[1] - before[1], 10f);
        dragOneFinger(zoom);
        assertEquals(after[2] + 30, scaleRotation(zoom)[2], 1f);
    }

    @Test
    public void zoomLayoutShowsItsPickButtonUntilAnImageIsSet() {
        ZoomLayout cell = new ZoomLayout(activity);
        parent.addView(cell);
        settle(200);
        // An empty cell shows its pick button.
        assertEquals(View.VISIBLE, cell.ivPick.getVisibility());
        ChildViewData.IMAGEBean bean = ChildViewData.getDefaultChildView("");
        bean.setBitmap(activity, photo());
        cell.setImageBeanEntity(bean);
        // Gives the bean's image 700 ms to load into the cell. After that the pick button is gone
        // and the zoom view shows the green photo.
        settle(700);
        assertEquals(View.GONE, cell.ivPick.getVisibility());
        assertEquals(View.VISIBLE, cell.zoomimageVew.getVisibility());
        assertTrue(TestSupport.holds(((BitmapDrawable) cell.zoomimageVew.getDrawable()).getBitmap(), Color.GREEN));
        // The Uri points at a file that is never written. Once loading fails, the cell must show
        // its pick button again, which settleUntil waits up to ten seconds for.
        cell.setImage(android.net.Uri.fromFile(new java.io.File(activity.getCacheDir(), "missing.png")));
        TestSupport.settleUntil(() -> cell.ivPick.getVisibility() == View.VISIBLE, 0);
        assertEquals(View.VISIBLE, cell.ivPick.getVisibility());
    }

    @Test
    public void gestureImageviewFitsInsideAndFillsTheViewHoweverTheImageWasSet() {
        GestureImageview gesture = new GestureImageview(activity);
        gesture.setScaleType(ImageView.ScaleType.MATRIX);
        parent.addView(gesture, new RelativeLayout.LayoutParams(400, 400));
        settle(100);
        // A resource is set first, then replaced by the 200x100 photo. The expected scales, 2 for
        // inside and 4 for fill, depend only on the photo, so the earlier image must not affect
        // the fit.
        gesture.setImageResource(R.drawable.clipart_ring, true);
        settle(100);
        gesture.setImageBitmap(photo());
        gesture.setInside();
        settle(100);
        assertEquals(2f, scaleRotation(gesture)[0], 0.01f);
        gesture.setFill();
        settle(100);
        assertEquals(4f, scaleRotation(gesture)[0], 0.01f);
    }

    @Test
    public void utilsFitsTheRatioInsideBothSidesOfTheParent() {
        // For a 1920x1080 parent at 4:3, a full 1920 width would need 1440 of height, which is
        // more than 1080. So the height binds, and the width becomes 1080*4/3 = 1440. For a
        // 400x300 parent at 1:1, the shorter side gives 300x300.
        Utils wide = Utils.getInstance(activity, new int[]{1920, 1080}, new int[]{4, 3});
        assertEquals(1440, wide.getLayoutWidth());
        assertEquals(1080, wide.getLayoutHeight());
        Utils square = Utils.getInstance(activity, new int[]{400, 300}, new int[]{1, 1});
        assertEquals(300, square.getLayoutWidth());
        assertEquals(300, square.getLayoutHeight());
    }

    @Test
    public void imageBeanAndClipArtEntityWithBitmapAndLayoutParamsSurviveSerialization() throws Exception {
        // Neither Bitmap nor RelativeLayout.LayoutParams implements Serializable, so this round
        // trip only passes if the beans write them out in some other form. The margins and the
        // CENTER_IN_PARENT rule check that more than the size comes back.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(120, 80);
        params.setMargins(5, 6, 7, 8);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ChildViewData.IMAGEBean bean = ChildViewData.getDefaultChildView("u");
        bean.setBitmap(activity, photo());
        bean.setParams(params);
        JSONResponse.ClipArtEntity entity = JSONResponse.getDefaultClipArt("v");
        entity.setBitmap(activity, photo());
        entity.setParams(params);

        // Both objects share one stream and are read back in the order they were written.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bean);
            out.writeObject(entity);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            ChildViewData.IMAGEBean beanBack = (ChildViewData.IMAGEBean) in.readObject();
            JSONResponse.ClipArtEntity entityBack = (JSONResponse.ClipArtEntity) in.readObject();
            for (RelativeLayout.LayoutParams back : new RelativeLayout.LayoutParams[]{beanBack.getParams(), entityBack.getParams()}) {
                assertEquals(120, back.width);
                assertEquals(8, back.bottomMargin);
                assertEquals(RelativeLayout.TRUE, back.getRules()[RelativeLayout.CENTER_IN_PARENT]);
            }
            // sameAs compares pixels, so each restored bitmap must match a freshly made green
            // 200x100 bitmap.
            assertTrue(beanBack.getBitmap(activity).sameAs(photo()));
            assertTrue(entityBack.getBitmap(activity).sameAs(photo()));
        }
    }
}
