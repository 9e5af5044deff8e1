/*
 * Lets the user deform a bitmap by moving the vertices of a mesh drawn with Canvas.drawBitmapMesh.
 * setWarpBitmap copies the image and builds a regular vertex grid over it. Each touch event is
 * mapped from view to bitmap pixels and, depending on the mode, pulls, pushes, drags or restores
 * the vertices within WIDTH / 2 pixels of the touch. onDraw fits the mesh into the view with black
 * margins, and push and pull also animate a green circle at the touch. recalcAndDraw swaps in a
 * new bitmap, rescales the vertices to it and renders the warped result into the bitmap that
 * getWarpBitmap returns.
 */
package com.dalnono.galaxyphoto.face;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalnono.galaxyphoto.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class WarpView extends View {


    /**
     * Number of mesh cells across. drawBitmapMesh gets it as both meshWidth and meshHeight, and it
     * also sets the warp radius, WIDTH / 2 bitmap pixels.
     */
    private int WIDTH;
    private int HEIGHT;
    private int GRID;
    /**
     * Vertex count, (WIDTH + 1) * (HEIGHT + 1); mVerts and mOrig hold two floats per vertex.
     */
    private int COUNT;
    /**
     * Floats per mesh row when HEIGHT equals WIDTH: WIDTH = HEIGHT = 4 gives 10, five interleaved
     * x,y pairs. The warp loops use it as the row stride.
     */
    private int SUM;
    /** Array of vertices for the mesh */
    private float mVerts[];

    /** Array of original positions of vertices */
    private float mOrig[];

    /** Array of pull new positions of vertices */
    private float dst[];

    /**
     * Recent touch positions in bitmap pixels, at most ten, from which warpMove derives the drag
     * step; cleared on each ACTION_DOWN.
     */
    private List<PointF> points;



    /** Matrix applied to touch points */
    private Matrix mInverse;

    /** Variable fo storing last touched vertex X-Point */
    private int mLastWarpX;

    /** Variable fo storing last touched vertex Y-Point */
    private int mLastWarpY;

    /**
     * Mutable working copy that the mesh deforms; draw does nothing while it is null or recycled.
     */
    private Bitmap bitmap;
    /**
     * Output of recalcAndDraw; null until that method first runs.
     */
    private Bitmap bitmapSave;

    /**
     * Fit scale computed in draw(canvas, false) and used by onTouchEvent to map touches back into
     * bitmap pixels, so a touch before the first draw maps with scale 1 and no offset.
     */
    private float sc;

    private float mdx, mdy;

    public boolean showGrid;

    private Paint paint, pointPaint,paint1;

    public static final int MODE_WARP_PULL = 0;
    public static final int MODE_WARP_PUSH = 1;
    public static final int MODE_WARP_MOVE = 2;
    public static final int MODE_WARP_ERASER = 3;

    /**
     * One of the MODE_WARP_ constants; the constructors start it at MODE_WARP_MOVE.
     */
    private int mode;

    /**
     * True while a push or pull circle animation runs; onDraw keeps invalidating while it is set.
     */
    public boolean touchCircle;

    /**
     * Animated circle radius; circleX and circleY are in bitmap pixels.
     */
    int circleRadius;
    float circleX, circleY;
    private Paint blackPaint;
    RectF rectBlack;

    /**
     * Divisor for vertex spacing in createMash; set equal to width so the grid spans the bitmap
     * exactly.
     */
    float divideValue = 0;

    public WarpView(Context context) {
        super(context);
        radious_Is=0;
        touchCircle=false;

        // Mesh of HomeActivity.width / 5 cells each way; isCreate is false because no bitmap
        // exists yet for createMash to measure.
        reinitilizeValue(HomeActivity.width / 5, HomeActivity.width / 5, false, MODE_WARP_MOVE);

    }

    public WarpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radious_Is=0;
        touchCircle=false;
        reinitilizeValue(HomeActivity.width / 5, HomeActivity.width / 5, false, MODE_WARP_MOVE);
    }

    public WarpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radious_Is=0;
        touchCircle=false;
        reinitilizeValue(HomeActivity.width / 5, HomeActivity.width / 5, false, MODE_WARP_MOVE);
    }

    /**
     * Resets all mesh state for a width-by-height grid of cells. Passing isCreate true builds the
     * grid at once and needs a bitmap already set, since createMash reads its size; otherwise init
     * builds it when setWarpBitmap runs.
     */
    public void reinitilizeValue(int width, int height, boolean isCreate, int modeWarp) {
        divideValue = width;
        mVerts = null;
        mOrig = null;
        dst = null;
        points = null;
        mInverse = null;
        rectBlack=null;
        WIDTH = width;
        HEIGHT = height;
        SUM = WIDTH + 1 + HEIGHT + 1;
        GRID = width;
        COUNT = (WIDTH + 1) * (HEIGHT + 1);
        mode = modeWarp;
        showGrid = false;
        mVerts = new float[COUNT * 2];
        mOrig = new float[COUNT * 2];
        mInverse = new Matrix();

        sc = 1;
        mdx = mdy = 0;
        rectBlack=new RectF();
        points = new ArrayList<>();
        mLastWarpX = -9999;
        if (isCreate) {
            createMash();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void setWarpBitmap(Bitmap bmp) {

        // Works on a mutable ARGB_8888 copy, so the caller's bitmap is not deformed; init then
        // lays the grid over this copy's size.
        bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);

        bmp.setHasAlpha(true);

        init();
    }


    public Bitmap getWarpBitmap() {
        return bitmapSave;
    }

    /**
     * Creates the paints and resets the mesh to the undeformed grid, which is why restore calls it
     * to undo all warping. draw checks paint to know this has run.
     */
    private void init() {

        setFocusable(true);
        pointPaint = new Paint();
        pointPaint.setStrokeWidth(1);
        pointPaint.setColor(Color.BLACK);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStrokeJoin(Paint.Join.ROUND);
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.FILL);
        paint1 = new Paint();
        paint1.setStrokeWidth(2);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setColor(Color.GREEN);
        paint1.setAntiAlias(true);
        createMash();

    }

    /**
     * Fills mVerts and mOrig with an evenly spaced grid, row by row. Example: a 1000 x 800 bitmap
     * with WIDTH 4 gives x at 0, 250, 500, 750, 1000 and y at 0, 200, up to 800. Both loops run to
     * WIDTH, so the grid fills COUNT vertices when HEIGHT equals WIDTH, as the constructors pass.
     */
    private void createMash() {
        int index = 0;
        final float w = bitmap.getWidth();
        final float h = bitmap.getHeight();
        for (int y = 0; y <= WIDTH; y++) {
            float fy = h * y / divideValue;
            for (int x = 0; x <= WIDTH; x++) {
                float fx = w * x / divideValue;
                setXY(mVerts, index, fx, fy);
                setXY(mOrig, index, fx, fy);
                index += 1;

                // Makes dst the same array as mVerts, so every warp edit is what drawBitmapMesh
                // renders.
                dst = mVerts;
            }
        }
    }


    public void toggleGrid() {
        showGrid = !showGrid;
        invalidate();
    }


    public void restore() {
        init();
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * Vertices are stored interleaved: x at 2 * index, y right after it.
     */
    private static void setXY(float[] array, int index, float x, float y) {

        array[index * 2 + 0] = x;

        array[index * 2 + 1] = y;
    }

    /**
     * Replaces the source image with bmp while keeping the current deformation: vertices scale by
     * the size ratio, so going from a 1000-wide bitmap to a 2000-wide one gives sx 2 and x 250
     * becomes 500. Then renders the mesh into bitmapSave.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void recalcAndDraw(Bitmap bmp) {
        // The old size must be read before disposeBitmaps recycles the bitmap.
        float w0 = bitmap.getWidth(), h0 = bitmap.getHeight();

        disposeBitmaps();

        bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);

        bitmap.setHasAlpha(true);

        bitmapSave = bmp.copy(Bitmap.Config.ARGB_8888, true);

        bitmapSave.setHasAlpha(true);

        float sx = bitmapSave.getWidth() / w0;
        float sy = bitmapSave.getHeight() / h0;

        // Rescales the deformed vertices and the eraser's original positions to the new bitmap.
        for (int i = 0; i < COUNT * 2; i += 2) {
            mVerts[i + 0] *= sx;
            mVerts[i + 1] *= sy;
            mOrig[i + 0] *= sx;
            mOrig[i + 1] *= sy;
        }

        // The save branch draws on its own canvas over bitmapSave and returns, so the Canvas
        // passed here is never drawn on.
        draw(new Canvas(), true);
    }


    public void disposeBitmaps() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (bitmapSave != null && !bitmapSave.isRecycled()) {
            bitmapSave.recycle();
        }
    }


    /**
     * With save true, renders the mesh onto bitmapSave in bitmap pixels and returns; otherwise
     * draws to the view, fitted and centred.
     */
    public void draw(Canvas canvas, boolean save) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        if (paint == null) {
            return;
        }

        if (save) // Method Called For Save Bitmap
        {
            Canvas c = new Canvas(bitmapSave);
            // Pixels of bitmapSave that the deformed mesh does not cover keep the copy of bmp made
            // just before.
            c.drawBitmapMesh(bitmap, WIDTH, WIDTH, mVerts, 0, null, 0, null);

            return;
        }

        int cw = getWidth(), ch = getHeight();

        int w = bitmap.getWidth(), h = bitmap.getHeight();

        // The scale fits the whole image inside the view; black bars fill the margins left over.
        sc = Math.min((float) cw / w, (float) ch / h);

        // Example: view 1080 x 1920, bitmap 2000 x 1000: sc = min(0.54, 1.92) = 0.54, mdx = 0, mdy
        // = (1920 - 540) / 2 = 690.
        mdx = (cw - w * sc) / 2;
        mdy = (ch - h * sc) / 2;

        Log.d("skia", "mdx = " + mdx + "mdy = " + mdy);
        Matrix m = new Matrix();

        m.postScale(sc, sc);

        m.postTranslate(mdx, mdy);

        // From here on the canvas works in bitmap pixels; the mesh, grid and onDraw's circle all
        // use bitmap coordinates.
        canvas.concat(m);

        canvas.drawBitmapMesh(bitmap, WIDTH, WIDTH, mVerts, 0, null, 0, null);

        // The margins are known in view pixels, so each is mapped through this inverse before
        // being drawn on the transformed canvas.
        Matrix minv = new Matrix(m);
        minv.invert(minv);

        // The bars are drawn after the mesh, so any part of it warped beyond the image area is
        // hidden; left, right, top and bottom follow in turn.
        rectBlack.set(0,0,mdx,ch);
        minv.mapRect(rectBlack);
        canvas.drawRect(rectBlack,blackPaint);


         rectBlack.set(cw-mdx,0,cw,ch);
        minv.mapRect(rectBlack);
        canvas.drawRect(rectBlack, blackPaint);


         rectBlack.set(0,0,cw,mdy);
        minv.mapRect(rectBlack);
        canvas.drawRect(rectBlack, blackPaint);

         rectBlack.set(0,ch-mdy,cw,ch);
        minv.mapRect(rectBlack);
        canvas.drawRect(rectBlack, blackPaint);




        if (showGrid) {

            // Draws the horizontal grid segments, skipping the wrap from a row's last vertex to the
            // next row's first (WIDTH + 1 vertices per row).
            for (int i = 0, coun = 1; i < mVerts.length - 2; i += 2, coun++) {
                // coun is the 1-based vertex number; with WIDTH 4 the row ends are 5, 10, 15.
                if (coun % (WIDTH + 1) != 0)
                    canvas.drawLine(mVerts[i + 0], mVerts[i + 1], mVerts[i + 2], mVerts[i + 3], pointPaint);
            }

            // Draws the vertical segments by joining each vertex to the one a row later.
            for (int i = 0, coun = 1; i < mVerts.length - 2 * (WIDTH + 1) - 1; i += 2, coun++) {
                if (coun % (WIDTH + 1) != 0)
                    canvas.drawLine(mVerts[i + 0], mVerts[i + 1], mVerts[i + 2 * (WIDTH + 1)], mVerts[i + 2 * (WIDTH + 1) + 1], pointPaint);
            }

            canvas.drawPoints(mVerts, pointPaint);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(canvas, false);
        // The canvas is still transformed by draw, so circleX and circleY in bitmap pixels land
        // under the finger; the invalidate keeps frames coming while the animation runs.
        if (touchCircle) {
            canvas.drawCircle(circleX, circleY, circleRadius, paint1);
            invalidate();
        }


    }


    public void circlemovePush(float touchX, float touchy, Paint paint) {

        // Grows the circle radius from 0 to HomeActivity.width / 10 in integer steps over 500 ms;
        // onTouchEvent calls this on every event of a push gesture, each time starting another
        // animator.
        ValueAnimator animator=ValueAnimator.ofInt(0, HomeActivity.width/5/2);
        animator.setDuration(500);
        animator.addUpdateListener(new PushUpdateListener());
        animator.addListener(new PushAnimatorListener());
        animator.start();
    }

    public void circlemovePull(float touchX, float touchY, Paint paint) {

        // Shrinks the radius from HomeActivity.width / 10 to 0, the reverse of push.
        ValueAnimator animator=ValueAnimator.ofInt(HomeActivity.width/5/2,0);
        animator.setDuration(500);
        animator.addUpdateListener(new PullUpdateListener());
        animator.addListener(new PullAnimatorListener());
        animator.start();

    }


    /**
     * Holds dx times the factor of the last vertex visited by warpPull or warpPush.
     */
    float radious_Is = 0;

    /**
     * Moves each interior vertex within WIDTH / 2 pixels of the touch toward it, by at most 5% of
     * its distance, falling linearly to 0 at that radius. It runs once per touch event, so holding
     * or dragging keeps pulling.
     */
    private void warpPull(float xINpixel, float yInpixel) {
        if (null == dst) {
            return;
        }

        // Walks rows 1 to WIDTH - 1 and skips each row's first and last vertex (remainders 0 and
        // WIDTH + HEIGHT), so the border and image edges stay fixed. Example: WIDTH = HEIGHT = 4
        // gives SUM 10 and i from 10 to 38, touching vertices 1 to 3 of rows 1 to 3.
        for (int i = SUM; i < SUM * WIDTH; i += 2) {
            if (i % SUM == 0 || i % SUM == WIDTH + HEIGHT) {
                continue;
            }

            float x = dst[i + 0];
            float y = dst[i + 1];
            float dx = xINpixel - x;
            float dy = yInpixel - y;
            double dd = Math.sqrt(dx * dx + dy * dy);

            // WIDTH / 2 is integer division. Example: WIDTH 216, dd 54 gives 1 - 54 / 108 = 0.5,
            // times 0.05 = 0.025, so the vertex moves 2.5% of the way.
            float pullFactor = (float) (1 - (dd / (double) (WIDTH / 2)));

            if (pullFactor < 0) {
                pullFactor = 0;
            }
            pullFactor *= 0.05f;

            if (pullFactor >= 1) {
                dst[i + 0] = xINpixel;
                dst[i + 1] = yInpixel;
            } else {
                dst[i + 0] = x + dx * pullFactor;
                dst[i + 1] = y + dy * pullFactor;
            }
            radious_Is = dx * pullFactor;
        }

    }


    /**
     * Same falloff and 5% cap as warpPull, but each vertex moves away from the touch.
     */
    private void warpPush(float xINpixel, float yInpixel) {
        if (null == dst) {
            return;
        }

        for (int i = SUM; i < SUM * WIDTH; i += 2) {
            if (i % SUM == 0 || i % SUM == WIDTH + HEIGHT)
                continue;

            float x = dst[i + 0];
            float y = dst[i + 1];

            float dx = xINpixel - x;
            float dy = yInpixel - y;

            double dd = Math.sqrt(dx * dx + dy * dy);

            float pushFactor = (float) (1 - (dd / (double) (WIDTH / 2)));

            if (pushFactor < 0) {
                pushFactor = 0;
            }
            pushFactor *= 0.05f;

            radious_Is = dx * pushFactor;
            dst[i + 0] = x - dx * pushFactor;
            dst[i + 1] = y - dy * pushFactor;

        }
    }


    /**
     * Moves vertices back toward their mOrig positions with no extra scaling: a vertex at the
     * touch returns fully, one a quarter radius away moves three quarters of the way, and those
     * beyond WIDTH / 2 stay put.
     */
    private void warpEraser(float xINpixel, float yInpixel) {
        if (null == dst) {
            return;
        }

        for (int i = SUM; i < SUM * WIDTH; i += 2) {
            if (i % SUM == 0 || i % SUM == WIDTH + HEIGHT) {
                continue;
            }

            float x = dst[i + 0];
            float y = dst[i + 1];
            float dx = xINpixel - x;
            float dy = yInpixel - y;

            float initFactorX = mOrig[i + 0] - x;
            float initFactorY = mOrig[i + 1] - y;
            double dd = Math.sqrt(dx * dx + dy * dy);

            float pullFactor = (float) (1 - (dd / (double) (WIDTH / 2)));

            if (pullFactor < 0) {
                pullFactor = 0;
            }
            pullFactor *= 1f;

            dst[i + 0] = x + initFactorX * pullFactor;
            dst[i + 1] = y + initFactorY * pullFactor;
        }
    }

    /**
     * Drags nearby vertices along with the finger by an average step taken from the last ten
     * touches.
     */
    private void warpMove(float xINpixel, float yInpixel) {
        if (null == dst) {
            return;
        }
        points.add(new PointF(xINpixel, yInpixel));
        if (points.size() > 10) {
            points.remove(0);
        }
        // A single point carries no movement yet.
        if (points.size() < 2)
            return;

        float oldX = points.get(0).x;
        float oldY = points.get(0).y;
        float averageX = 0;
        float averageY = 0;
        // The differences telescope to last minus first and are then divided by the point count,
        // not the step count: ten points from x 100 to 109 give 9 / 10 = 0.9.
        for (int i = 1; i < points.size(); i++) {
            float newX = points.get(i).x;
            float newY = points.get(i).y;
            averageX += newX - oldX;
            averageY += newY - oldY;
            oldX = newX;
            oldY = newY;
        }
        averageX /= points.size();
        averageY /= points.size();

        for (int i = SUM; i < SUM * WIDTH; i += 2) {
            if (i % SUM == 0 || i % SUM == WIDTH + HEIGHT)
                continue;

            float x = dst[i + 0];
            float y = dst[i + 1];

            float dx = xINpixel - x;
            float dy = yInpixel - y;

            double dd = Math.sqrt(dx * dx + dy * dy);

            float pushFactor = (float) (1 - (dd / (double) (WIDTH / 2)));

            if (pushFactor < 0) {
                pushFactor = 0;
            }
            // A vertex at the touch moves half the average step; the share falls to 0 at WIDTH /
            // 2.
            pushFactor *= 0.5f;

            dst[i + 0] = x + averageX * pushFactor;
            dst[i + 1] = y + averageY * pushFactor;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new gesture starts a fresh history, so warpMove does not average across separate
        // strokes.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            points.clear();


        // Converts view to bitmap pixels by undoing draw's offset and scale. Example with sc 0.54,
        // mdx 0, mdy 690: a touch at (540, 960) becomes (1000, 500). This local array shadows the
        // mesh field dst.
        float dst[] = {-mdx / sc + event.getX() / sc, -mdy / sc + event.getY() / sc};

        // mInverse is the Matrix created in reinitilizeValue and is not changed in this class, so
        // it maps the point to itself.
        mInverse.mapPoints(dst);


        mLastWarpX = (int) dst[0];
        mLastWarpY = (int) dst[1];
        circleX = dst[0];
        circleY = dst[1];

        // Push and pull start their circle animation as well as warping, on every event of the
        // gesture; move and eraser hide the circle instead.
        if (mode == MODE_WARP_PUSH) {

            circlemovePush(circleX, circleY, paint1);

            warpPush(dst[0], dst[1]);
        }

        if (mode == MODE_WARP_PULL) {

            circlemovePull(circleX, circleY, paint1);
            warpPull(dst[0], dst[1]);
        }

        if(mode == MODE_WARP_MOVE){
            warpMove(dst[0], dst[1]);
            touchCircle=false;
        }

        if (mode == MODE_WARP_ERASER) {
            warpEraser(dst[0], dst[1]);
            touchCircle=false;
        }

        invalidate();

        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;

    }


    /**
     * Sets circleRadius from the animator's Integer value; the cast matches ValueAnimator.ofInt.
     */
    class PullUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            circleRadius = (Integer) animation.getAnimatedValue();
            touchCircle = true;
            invalidate();
        }
    }


    /**
     * Identical to PullUpdateListener, attached to the push animator.
     */
    class PushUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            circleRadius = (Integer) animation.getAnimatedValue();
            touchCircle = true;
            invalidate();
        }
    }


    /**
     * Shows the circle only while the pull animator runs; end, cancel and repeat all hide it.
     */
    class PullAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            touchCircle = true;
            invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            touchCircle = false;
            invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            touchCircle = false;
            invalidate();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            touchCircle = false;
            invalidate();
        }
    }

    /**
     * Same visibility rules as PullAnimatorListener, for the push animator.
     */
    class PushAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            touchCircle = true;
            invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            touchCircle = false;
            invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            touchCircle = false;
            invalidate();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            touchCircle = false;
            invalidate();
        }
    }


}
