package com.jalbevia.customview;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus (the mean of all pointers) and reports how far it moved since the last event.
 */
public class MoveGestureDetector {

	public interface OnMoveGestureListener {
		boolean onMove(MoveGestureDetector detector);
	}

	public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			return false;
		}
	}

	private final OnMoveGestureListener listener;
	private final PointF lastFocus = new PointF();
	private final PointF focusDelta = new PointF();

	public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// The pointer leaving is left out, so the focus stays with the fingers that remain.
		int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		float x = 0, y = 0;
		int count = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i == skip)
				continue;
			x += event.getX(i);
			y += event.getY(i);
			count++;
		}
		if (count == 0)
			return false;
		x /= count;
		y /= count;
		if (action == MotionEvent.ACTION_MOVE) {
			focusDelta.set(x - lastFocus.x, y - lastFocus.y);
			listener.onMove(this);
		}
		lastFocus.set(x, y);
		return true;
	}

	public PointF getFocusDelta() {
		return focusDelta;
	}
}
