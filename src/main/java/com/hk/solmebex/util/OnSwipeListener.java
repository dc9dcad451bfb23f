package com.hk.solmebex.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Turns a fling into the direction the finger moved along its main axis and passes it to onSwipe. */
public class OnSwipeListener extends GestureDetector.SimpleOnGestureListener {

	public enum Direction {
		up, down, left, right
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		if (Math.abs(dx) > Math.abs(dy)) {
			return onSwipe(dx > 0 ? Direction.right : Direction.left);
		}
		return onSwipe(dy > 0 ? Direction.down : Direction.up);
	}

	public boolean onSwipe(Direction direction) {
		return false;
	}
}
