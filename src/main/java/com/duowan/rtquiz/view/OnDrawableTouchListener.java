package com.duowan.rtquiz.view;

import android.view.MotionEvent;

/**
 * Receives touch-downs on ClickableButtonEditText's right drawable; its result is the view's
 * onTouchEvent result.
 */
public interface OnDrawableTouchListener {
	public boolean onDrawableTouch(MotionEvent event);
}
