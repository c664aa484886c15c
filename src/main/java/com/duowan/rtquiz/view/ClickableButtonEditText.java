/*
 * Edit text that sends a touch-down on its right-hand compound drawable to an
 * OnDrawableTouchListener; all other touches get normal EditText handling.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ClickableButtonEditText extends EditText {

	public static final String TAG = "ClickableButtonEditText";
	private OnDrawableTouchListener drawableTouchListener;
	/**
	 * Extra pixels of tolerance around the drawable's hit area.
	 */
	private int touchSlop = 10;

	public ClickableButtonEditText(Context context) {
		super(context);
	}

	public ClickableButtonEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 is the right drawable in the left, top, right, bottom order.
		Drawable[] drawables = getCompoundDrawables();
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& drawables[2] != null && drawableTouchListener != null) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			Rect rect = drawables[2].getBounds();
			// E.g. width 300, drawable width 40, right padding 10: x is accepted from 250 to 300,
			// across the padded height plus slop.
			if (x >= (getWidth() - rect.width() - touchSlop)
					&& x <= (getWidth() - getPaddingRight() + touchSlop)
					&& y >= getPaddingTop() - touchSlop
					&& y <= (getHeight() - getPaddingBottom() + touchSlop)) {
				// The listener's result is returned directly, so EditText never sees this event.
				return drawableTouchListener.onDrawableTouch(event);
			}
		}
		return super.onTouchEvent(event);
	}

	public void setOnDrawableTouchListener(OnDrawableTouchListener listener) {
		drawableTouchListener = listener;
	}
}
