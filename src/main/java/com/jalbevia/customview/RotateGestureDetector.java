package com.jalbevia.customview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the line through the first two pointers and reports how far it turned since the last
 * event, in degrees.
 */
public class RotateGestureDetector {

	public interface OnRotateGestureListener {
		boolean onRotate(RotateGestureDetector detector);
	}

	public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			return false;
		}
	}

	private final OnRotateGestureListener listener;
	private float lastAngle = Float.NaN;
	private float delta;

	public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// A finger going up starts the line anew, so the angle never jumps to another pair.
		if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP) {
			lastAngle = Float.NaN;
			return false;
		}
		float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
		if (action == MotionEvent.ACTION_MOVE && !Float.isNaN(lastAngle)) {
			delta = lastAngle - angle;
			// The shorter way round: 350 degrees one way is 10 degrees the other.
			if (delta > 180)
				delta -= 360;
			else if (delta < -180)
				delta += 360;
			listener.onRotate(this);
		}
		lastAngle = angle;
		return true;
	}

	/**
	 * Last angle minus the current one: positive when the fingers turned anticlockwise on screen.
	 */
	public float getRotationDegreesDelta() {
		return delta;
	}
}
