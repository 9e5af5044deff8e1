/*
 * Shows a bitmap through its own Matrix and lets the user pinch-zoom, rotate and drag it. Scale,
 * rotate and move detectors, created in a Handler post after construction, only update the fields
 * for scale, rotation and focus point. onTouchEvent then rebuilds the matrix from those fields.
 * setcenter reads the parent's size, and the parent must be a RelativeLayout. It must run before
 * setImageBitmap(Bitmap, boolean), which fits and centers the bitmap inside that size. Double taps
 * and touch-downs are reported to the onDoubleTap listener.
 */
package com.jalbevia.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ZoomimageVew extends ImageView {

	private ScaleGestureDetector mScaleDetector;
	private RotateGestureDetector mRotateDetector;
	private MoveGestureDetector mMoveDetector;
	/**
	 * May be null, and every use checks it first.
	 */
	onDoubleTap doubleTapListner;

	public interface onDoubleTap {
		void getDoubleTapEvent();

		void gettouchEvent();
	}

	Context cntx;

	GestureDetector gestureDetector = new GestureDetector(cntx,
			new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (doubleTapListner != null)
						doubleTapListner.getDoubleTapEvent();
					return false;
				}
			});

	private int mImageHeight, mImageWidth;
	/**
	 * Current uniform scale. It is 0.8 at start and after reset(), and is replaced by the fit
	 * scale in setImageBitmap.
	 */
	private float mScaleFactor = 0.8f;
	private float mRotationDegrees = 0.f;
	/**
	 * Point in view coordinates where the scaled image's center is placed.
	 */
	private float mFocusX = 0.f;
	private float mFocusY = 0.f;
	/**
	 * Copied from the parent in setcenter, and zero until then.
	 */
	private float viewWidth, viewHeight;
	private float minZoom = 0.3f;
	private float maxZoom = 8f;
	private Matrix mMatrix = new Matrix();

	float scaledImageCenterX;
	float scaledImageCenterY;

	/**
	 * Set by MoveListener when the focus left the allowed band. While it is true, onTouchEvent
	 * leaves the matrix as last drawn.
	 */
	boolean validate;

	/**
	 * Last focus coordinates that were inside the band, used to snap back.
	 */
	private float lastvalueX;
	private float lastvalueY;

	public ZoomimageVew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ZoomimageVew(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	public ZoomimageVew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ZoomimageVew(Context context) {
		super(context);
		init(context);
	}

	public void onDoubleTapListner(onDoubleTap doubletapLintner) {
		doubleTapListner = doubletapLintner;
	}

	/**
	 * The detectors exist only once the posted Runnable has run on this thread's looper.
	 */
	void init(final Context context) {
		cntx = context;
		(new Handler()).post(new Runnable() {

			@Override
			public void run() {
				mScaleDetector = new ScaleGestureDetector(cntx,
						new ScaleListener());
				mRotateDetector = new RotateGestureDetector(cntx,
						new RotateListener());
				mMoveDetector = new MoveGestureDetector(cntx, new MoveListener());
			}
		});
	}

	/**
	 * For example, a 400x300 parent puts the focus at (200, 150).
	 */
	public void setcenter() {
		viewHeight = ((RelativeLayout) getParent()).getHeight();
		viewWidth = ((RelativeLayout) getParent()).getWidth();
		mFocusX = viewWidth / 2f;
		mFocusY = viewHeight / 2f;
	}

	/**
	 * Fits the bitmap inside the view. For a 200x100 view (ratio 2) and a 400x400 image (ratio 1),
	 * viewRatio > imageRatio, so fittedWidth = 100*400/400 = 100 and the scale is 100/400 = 0.25.
	 */
	public void setImageBitmap(Bitmap bm, boolean keepMatrix) {
		mImageHeight = bm.getHeight();
		mImageWidth = bm.getWidth();
		float imageRatio = (float) mImageWidth / (float) mImageHeight;
		float fittedWidth = viewWidth;
		float fittedHeight = viewHeight;
		float viewRatio = fittedWidth / fittedHeight;
		if (viewRatio > imageRatio) {
			fittedWidth = (fittedHeight * (float) mImageWidth) / mImageHeight;
		} else {
			fittedHeight = (fittedWidth * (float) mImageHeight) / mImageWidth;
		}

		// A new image starts upright, whatever rotation came before.
		mRotationDegrees = 0.f;
		mMatrix.reset();
		// For 400x200 fitted to 200x100 the scale is 0.5.
		mScaleFactor = fittedWidth / mImageWidth;
		float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
		float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

		mMatrix.postScale(mScaleFactor, mScaleFactor);

		// Center the image
		mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY
				- scaledImageCenterY);
		setImageMatrix(mMatrix);

		setImageBitmap(bm);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// All three detectors see the event before the matrix is rebuilt, so this event's changes
		// show at once.
		mScaleDetector.onTouchEvent(ev);
		mRotateDetector.onTouchEvent(ev);
		mMoveDetector.onTouchEvent(ev);

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (doubleTapListner != null)
				doubleTapListner.gettouchEvent();
		}
		scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
		scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

		if (!validate) {
			mMatrix.reset();
			mMatrix.postScale(mScaleFactor, mScaleFactor);
			// Rotation pivots on the scaled image's center, and then the translation moves that
			// center to the focus. For example, 400x200 at scale 0.5 gives center (100, 50), and a
			// focus of (200, 150) shifts it by (100, 100).
			mMatrix.postRotate(mRotationDegrees, scaledImageCenterX,
					scaledImageCenterY);
			mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY
					- scaledImageCenterY);
			setImageMatrix(mMatrix);
		}
		gestureDetector.onTouchEvent(ev);
		// Returning true keeps the rest of the gesture's events coming.
		return true;

	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// For example, 1.0 times a pinch factor of 1.2 gives 1.2, and 7.5 times 1.2 gives 9,
			// which is clamped to 8.
			mScaleFactor *= detector.getScaleFactor();

			// Don't let the object get too small or too large.
			mScaleFactor = Math.max(minZoom,
					Math.min(mScaleFactor, maxZoom));
			return true;
		}
	}

	private class RotateListener extends
			RotateGestureDetector.SimpleOnRotateGestureListener {
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			// Accumulates the delta with its sign inverted.
			mRotationDegrees -= detector.getRotationDegreesDelta();
			return true;
		}
	}

	private class MoveListener extends
			MoveGestureDetector.SimpleOnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			PointF d = detector.getFocusDelta();
			// Each axis may move while its focus lies in [0, 1.3 × view size), so a 200-wide view
			// allows x in [0, 260). The test uses the focus before this delta is added, so one
			// move can cross the edge, and the next one takes a snap-back branch.
			if ((mFocusX >= 0 && mFocusX < (viewWidth + viewWidth * 0.3))
					&& (mFocusY >= 0 && mFocusY < (viewHeight + viewHeight * 0.3))) {
				lastvalueX = Math.abs(mFocusX);
				lastvalueY = Math.abs(mFocusY);
				mFocusY += d.y;
				mFocusX += d.x;
				validate = false;
			} else if (mFocusX >= 0
					&& (mFocusX < viewWidth + viewWidth * 0.3)) {
				lastvalueX = Math.abs(mFocusX);
				mFocusX += d.x;
				mFocusY = lastvalueY;
				validate = true;
			} else if (mFocusY >= 0 && mFocusY < viewHeight + viewHeight * 0.3) {
				lastvalueY = Math.abs(mFocusY);
				mFocusY += d.y;
				mFocusX = lastvalueX;
				validate = true;
			} else {
				mFocusX = lastvalueX;
				mFocusY = lastvalueY;
				validate = true;
			}
			return true;
		}
	}

	/**
	 * Applies only while the current minimum is below maxZoom, and the next pinch clamps with it.
	 */
	public void setMinZoom(float minZoom) {
		if (this.minZoom < maxZoom)
			this.minZoom = minZoom;

	}

	/**
	 * With the focus at (0, 0), the next touch puts the image center at the view's top-left.
	 * Nothing is redrawn until then.
	 */
	public void reset() {
		mScaleFactor = 0.8f;
		mRotationDegrees = 0.f;
		mFocusX = 0.f;
		mFocusY = 0.f;
		mMatrix.reset();

	}

	/**
	 * Applies only while the current maximum is above minZoom.
	 */
	public void setMaxZoom(float maxZoom) {
		if (this.maxZoom > minZoom)
			this.maxZoom = maxZoom;
	}
}
