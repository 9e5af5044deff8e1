/*
 * Displays an image that the user can pan, pinch-zoom and rotate, and reports taps and double taps
 * to a registered listener. All gestures share one state: a scale factor, a focus point where the
 * image centre sits in view coordinates, and a rotation angle. Each touch event goes to the scale,
 * rotate and move detectors, whose listeners update that state, and onTouch then rebuilds the
 * image matrix from it. The bitmap setters and setInside/setFill post a runnable that, once the
 * view has a size, centres the image, picks a starting scale and derives pan limits from
 * validationRatio.
 */
package com.jalbevia.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class GestureImageview extends ImageView implements View.OnTouchListener {

    private ScaleGestureDetector mScaleDetector;
    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;
    /**
     * Current zoom; onScale clamps it into [minZoom, maxZoom], while the setup runnables set it
     * directly.
     */
    private float mScaleFactor;
    private Matrix mMatrix = new Matrix();
    /**
     * View point where the centre of the scaled image is placed; onTouch translates by it minus
     * half the scaled size.
     */
    private float mFocusX = 0.f, mFocusY = 0.f;
    private float mRotationDegrees = 0.f;
    Bitmap lastBitmap;
    Bitmap originalBitmap;
    /**
     * validationRatio is the share of the scaled image, per axis, that panning must keep inside
     * the view; the zoom bounds limit pinch scaling only.
     */
    float validationRatio = 0.5f, minZoom = 0.2f, maxZoom = 2.5f;
    onDoubleTap doubleTapListner;
    /**
     * tempX/tempY are how far the focus may pass beyond the view edges, testX/testY the unclamped
     * focus summed from move deltas, and lastX/lastY the last focus accepted on each axis.
     */
    float tempX, tempY, testX, testY, lastX, lastY;

    /**
     * Bitmap size measured by the last setup run; zero until one has run.
     */
    private float mImageWidth;
    private float mImageHeight;

    /**
     * getDoubleTapEvent is called on each double tap and gettouchEvent on every finger down, both
     * from the gesture detector fed in onTouch.
     */
    public interface onDoubleTap {
        void getDoubleTapEvent();

        void gettouchEvent();
    }

    public GestureImageview(Context context) {
        super(context);
        init(context);
    }

    public GestureImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GestureImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void onDoubleTapListner(onDoubleTap listner) {
        doubleTapListner = listner;
    }

    /**
     * The view is its own touch listener, so onTouch gets the events; a later setOnTouchListener
     * call replaces it and the gestures stop. The 0.49 start scale holds only until a setup
     * runnable sets one.
     */
    private void init(Context context) {
        mScaleFactor = .49f;
        setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mRotateDetector = new RotateGestureDetector(context, new RotateListener());
        mMoveDetector = new MoveGestureDetector(context, new MoveListener());
    }

    /**
     * With invalidate true the drawable loaded from the resource is turned into a bitmap and the
     * view is re-centred and re-scaled for it.
     */
    public void setImageResource(int id, boolean invalidate) {
        setImageResource(id);
        if (invalidate)
            invalidate(drawableToBitmap(getDrawable()));
    }

    @Override
    public Bitmap getDrawingCache() {
        return super.getDrawingCache();
    }

    public void setImageDrawable(Drawable drawable, boolean invalidate) {
        setImageDrawable(drawable);
        if (invalidate)
            invalidate(drawableToBitmap(drawable));
    }

    public Bitmap getLastBitmap() {
        return lastBitmap;
    }

    public void setLastBitmap(Bitmap lastBitmap) {
        this.lastBitmap = lastBitmap;
    }

    public void setImageBitmap(Bitmap bm, boolean invalidate) {
        // invalidate only posts its work, so the layout runs after setImageBitmap below has shown
        // bm.
        lastBitmap = bm;
        if (invalidate)
            invalidate(bm);
        setImageBitmap(bm);
    }

    /**
     * set validation value
     *
     * @param validationRatio must be greater than 0 and at most 0.5
     */
    public void setValidationRatio(float validationRatio) {
        // Zero and values above 0.5 throw. A new ratio reaches the pan limits only when they are
        // next recomputed, on a pinch or a setup run.
        if (validationRatio > 0 && validationRatio <= 0.5f)
            this.validationRatio = validationRatio;
        else
            throw new IllegalArgumentException("Invalid validation ratio provided. It must be between 0 to 0.5");
    }

    /**
     * image inside area
     */
    public void setInside() {
        // Fits the whole image inside the view, centred, with rotation cleared. Example: view
        // 1080x1920, image 2000x1000 gives scale min(0.54, 1.92) = 0.54, a 1080x540 image, tx =
        // 540 - 540 = 0 and ty = 960 - 270 = 690. The zoom bounds are not widened to this scale,
        // so the first pinch clamps it into [minZoom, maxZoom].
        final Bitmap b = drawableToBitmap(getDrawable());
        // Posted so the view has been laid out and getWidth()/getHeight() are non-zero. The shown
        // image is captured now, so a later change does not affect this run.
        post(new Runnable() {

            @Override
            public void run() {
                reset();
                mFocusX = getWidth() / 2f;
                mFocusY = getHeight() / 2f;
                testX = mFocusX;
                testY = mFocusY;
                mImageHeight = b.getHeight();
                mImageWidth = b.getWidth();
                // The largest scale that keeps the whole image inside the view. The pan limits
                // are derived from it.
                mScaleFactor = Math.min(getWidth() / mImageWidth, getHeight() / mImageHeight);
                // With ratio r this margin is scaled width times (0.5 - r), so the focus may pass
                // an edge by that much while a share r of the image stays inside. Example: 500 px
                // scaled width and r = 0.2 give |100 - 250| = 150, so at focus -150 the right edge
                // sits at 100 = 0.2 x 500.
                tempX = mImageWidth * mScaleFactor * validationRatio;
                tempX = Math.abs(tempX - mImageWidth * mScaleFactor / 2);
                tempY = mImageHeight * mScaleFactor * validationRatio;
                tempY = Math.abs(tempY - mImageHeight * mScaleFactor / 2);
                Log.e("", "mFocusX:" + mFocusX + " mFocusY:" + mFocusY);
                Log.e("", "tempX:" + tempX + " tempY:" + tempY);
                Log.e("", "mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight);
                Log.e("", "-----------------------" + tempX + "-----------------------");
                // Translation that puts the centre of the scaled image on the focus, matching
                // onTouch.
                float tx = mFocusX - mImageWidth * mScaleFactor / 2;
                float ty = mFocusY - mImageHeight * mScaleFactor / 2;
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(tx, ty);
                setImageMatrix(mMatrix);
            }
        });
    }

    /**
     * image fill area
     */
    public void setFill() {
        // Scales the image to cover the whole view and centres it, with rotation cleared; the
        // overflowing part lies outside the view.
        final Bitmap b = drawableToBitmap(getDrawable());
        post(new Runnable() {

            @Override
            public void run() {
                reset();
                mFocusX = getWidth() / 2f;
                mFocusY = getHeight() / 2f;
                testX = mFocusX;
                testY = mFocusY;
                mImageHeight = b.getHeight();
                mImageWidth = b.getWidth();
                float matchscale;
                if (getWidth() / getHeight() > mImageWidth / mImageHeight) {
                    matchscale = mImageWidth / mImageHeight;
                    float width = getHeight() * matchscale;
                    float height = getHeight();
                } else {
                    matchscale = mImageHeight / mImageWidth;
                    float width = getWidth();
                    float height = getWidth() * matchscale;
                }

                int width = b.getWidth();
                int height = b.getHeight();

                // The smallest scale that covers the whole view. Only the bitmap dimensions feed
                // the pan limits and the centring.
                mScaleFactor = Math.max(getWidth() / mImageWidth, getHeight() / mImageHeight);
                tempX = mImageWidth * mScaleFactor * validationRatio;
                tempX = Math.abs(tempX - mImageWidth * mScaleFactor / 2);
                tempY = mImageHeight * mScaleFactor * validationRatio;
                tempY = Math.abs(tempY - mImageHeight * mScaleFactor / 2);
                Log.e("", "mFocusX:" + mFocusX + " mFocusY:" + mFocusY);
                Log.e("", "tempX:" + tempX + " tempY:" + tempY);
                Log.e("", "mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight);
                Log.e("", "-----------------------" + tempX + "-----------------------");


                // Example: view 1080x1920, image 2000x1000 gives scale max(0.54, 1.92) = 1.92, a
                // 3840x1920 image, tx = 540 - 1920 = -1380 and ty = 0.
                float tx = mFocusX - mImageWidth * mScaleFactor / 2;
                float ty = mFocusY - mImageHeight * mScaleFactor / 2;
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(tx, ty);
                setImageMatrix(mMatrix);
            }
        });
    }

    /**
     * Records b as both the last and the original bitmap, then, once laid out, fits it inside the
     * view. It shares only its name with View.invalidate() and does not call it.
     */
    private void invalidate(final Bitmap b) {
        lastBitmap = b;
        originalBitmap = b;

        post(new Runnable() {

            @Override
            public void run() {
                reset();
                mFocusX = getWidth() / 2f;
                mFocusY = getHeight() / 2f;
                testX = mFocusX;
                testY = mFocusY;
                mImageHeight = b.getHeight();
                mImageWidth = b.getWidth();
                // displayed width that fits the image into the view
                float width;
                // The float cast keeps the fraction of the view's aspect ratio. A view wider than
                // the image means height limits the fit. Example: view 1080x1920, image 4000x1000:
                // 0.5625 < 4, so width = 1080 and scale 0.27.
                if ((float) getWidth() / getHeight() > mImageWidth / mImageHeight) {
                    width = getHeight() * mImageWidth / mImageHeight;
                } else {
                    width = getWidth();
                }

                mScaleFactor = width / mImageWidth;
                // The bounds widen to take in the fitted scale, so the first pinch does not snap
                // it; e.g. a 10000x1000 image in a 1080-wide view fits at 0.108 and minZoom drops
                // from 0.2 to 0.108, staying there for later images.
                if (mScaleFactor > maxZoom)
                    maxZoom = mScaleFactor;
                if (mScaleFactor < minZoom)
                    minZoom = mScaleFactor;
                tempX = mImageWidth * mScaleFactor * validationRatio;
                tempX = Math.abs(tempX - mImageWidth * mScaleFactor / 2);
                tempY = mImageHeight * mScaleFactor * validationRatio;
                tempY = Math.abs(tempY - mImageHeight * mScaleFactor / 2);
                Log.e("", "mFocusX:" + mFocusX + " mFocusY:" + mFocusY);
                Log.e("", "tempX:" + tempX + " tempY:" + tempY);
                Log.e("", "mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight);
                Log.e("", "-----------------------" + tempX + "-----------------------");

                float tx = mFocusX - mImageWidth * mScaleFactor / 2;
                float ty = mFocusY - mImageHeight * mScaleFactor / 2;
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(tx, ty);
                setImageMatrix(mMatrix);
            }
        });
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable holding one; otherwise draws
     * it into a new ARGB_8888 bitmap of its intrinsic size, or 1x1 when either side is not
     * positive, setting the drawable's bounds to that size. Expects a non-null drawable.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0)
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        else
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Clears rotation and the matrix; every caller overwrites the 0.5 scale before it is used.
     */
    private void reset() {
        mRotationDegrees = 0;
        mScaleFactor = 0.5f;
        mMatrix.reset();
    }

    /**
     * set minimum zoom in value
     *
     * @param minZoom minimum zoom must be smaller than maximum zoom
     */
    public void setMinZoom(float minZoom) {
        // Values not below maxZoom are ignored without error; invalidate may still lower minZoom
        // later.
        if (minZoom < maxZoom)
            this.minZoom = minZoom;
    }

    /**
     * set maximum zoom in value
     *
     * @param maxZoom maximum zoom must be greater than minimum zoom
     */
    public void setMaxZoom(float maxZoom) {
        // Values not above minZoom are ignored without error; invalidate may still raise maxZoom
        // later.
        if (maxZoom > minZoom)
            this.maxZoom = maxZoom;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to all three detectors; their listeners only change the shared state,
        // and the matrix is rebuilt from it below.
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);

        float matrixImageWidth = mImageWidth * mScaleFactor;
        float matrixImageHeight = mImageHeight * mScaleFactor;
        float tx = mFocusX - matrixImageWidth / 2;
        float ty = mFocusY - matrixImageHeight / 2;

        // Order matters: scale about the origin, rotate about the centre of the scaled image while
        // it still sits at the origin, then move that centre to the focus. Example: a 1000x500
        // bitmap at scale 0.5 is 500x250; with focus (540, 960) it rotates about (250, 125) and
        // shifts by (290, 835).
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, matrixImageWidth / 2, matrixImageHeight / 2);
        mMatrix.postTranslate(tx, ty);

        ((ImageView) v).setImageMatrix(mMatrix);
        // Tap callbacks come from this detector. Returning true consumes every event, so the
        // view's own click and long-click handling does not run.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale changes multiply. Example: at 2.4 a factor of 1.1 gives 2.64, clamped to
            // maxZoom 2.5.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(minZoom,
                    Math.min(mScaleFactor, maxZoom));

            // The margins grow with the scaled size, so they are recomputed here; the current
            // focus is not re-clamped until the next move.
            tempX = mImageWidth * mScaleFactor * validationRatio;
            tempX = Math.abs(tempX - mImageWidth * mScaleFactor / 2);
            tempY = mImageHeight * mScaleFactor * validationRatio;
            tempY = Math.abs(tempY - mImageHeight * mScaleFactor / 2);

            return true;
        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Subtracting the detector's delta builds the angle onTouch passes to postRotate; only
            // reset() clears it.
            mRotationDegrees -= detector.getRotationDegreesDelta();

            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // testX gathers the requested focus. Inside the open range (-tempX, width + tempX) it
            // is taken; outside, the focus is pinned to the edge and testX is pulled back to it,
            // so a move back responds at once instead of first undoing the overshoot. Example:
            // width 1080, tempX 150, focus 1200 and dx +100: 1300 is out, so focus and testX
            // become 1230.
            PointF d = detector.getFocusDelta();
            testX += d.x;
            if ((testX > -tempX) && (testX < getWidth() + tempX)) {
                mFocusX = testX;
                lastX = testX;
            } else {
                if (testX < -tempX) {
                    mFocusX = -tempX;
                    lastX = mFocusX;
                }
                if (testX > getWidth() + tempX) {
                    mFocusX = getWidth() + tempX;
                    lastX = mFocusX;
                }
                testX = lastX;
            }

            // Same rule on the vertical axis, with tempY and the view height.
            testY += d.y;
            if ((testY > -tempY) && (testY < getHeight() + tempY)) {
                mFocusY = testY;
                lastY = testY;
            } else {
                if (testY < -tempY) {
                    mFocusY = -tempY;
                    lastY = mFocusY;
                }
                if (testY > getHeight() + tempY) {
                    mFocusY = getHeight() + tempY;
                    lastY = mFocusY;
                }
                testY = lastY;
            }
            return true;
        }
    }

    /**
     * Built in a field initializer, which runs after the superclass constructor, so getContext()
     * is already set. Both callbacks return false; onTouch ignores the detector's result.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent ev) {
                    if (doubleTapListner != null)
                        doubleTapListner.getDoubleTapEvent();
                    return false;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    if (doubleTapListner != null)
                        doubleTapListner.gettouchEvent();
                    return false;
                }
            });
}
