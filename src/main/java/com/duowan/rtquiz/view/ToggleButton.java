/*
 * Custom-drawn switch. Three drawables loaded once in the constructor are painted in onDraw: the
 * track is chosen by state, and the handle sits at the right end when on and the left end when
 * off. The view is its own click listener, so a tap runs onClick, which flips state, redraws and
 * reports the new value. The view's size comes from the off track's intrinsic size.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.lolking.R;

/**
 * On/off switch: the on or off track with the handle at its right or left end. A tap flips the
 * state and tells the listener; setState changes the state without telling it.
 */
public class ToggleButton extends View implements View.OnClickListener {

	private final Drawable onBackground;
	private final Drawable offBackground;
	private final Drawable handle;
	private boolean state;
	private CheckedListener listener;

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		onBackground = getResources().getDrawable(R.drawable.switch_bg_on);
		offBackground = getResources().getDrawable(R.drawable.switch_bg_off);
		handle = getResources().getDrawable(R.drawable.switch_handle);
		// A view keeps only one click listener, so setting another one from outside would stop the
		// toggling.
		setOnClickListener(this);
	}

	public void setState(boolean state) {
		this.state = state;
		invalidate();
	}

	public void setOnToggleStateChangeListener(CheckedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		setState(!state);
		if (listener != null) {
			listener.onCheckedChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = offBackground.getIntrinsicWidth();
		int height = offBackground.getIntrinsicHeight();
		// A drawable with no intrinsic size reports -1; the standard measuring is used then.
		if (width <= 0 || height <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// resolveSize keeps the track size unless the spec caps or fixes it; for example, 120
			// wide under AT_MOST 100 gives 100.
			setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Drawable background = state ? onBackground : offBackground;
		background.setBounds(0, 0, width, height);
		background.draw(canvas);
		// A handle with no intrinsic size is drawn as a square of the view's height.
		int handleWidth = handle.getIntrinsicWidth() > 0 ? handle.getIntrinsicWidth() : height;
		int handleHeight = handle.getIntrinsicHeight() > 0 ? handle.getIntrinsicHeight() : height;
		int left = state ? width - handleWidth : 0;
		// Centres the handle vertically; for example, a height of 40 and a handle of 30 give a top
		// of 5.
		int top = (height - handleHeight) / 2;
		handle.setBounds(left, top, left + handleWidth, top + handleHeight);
		handle.draw(canvas);
	}
}
