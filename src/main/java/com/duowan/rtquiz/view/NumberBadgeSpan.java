/*
 * Inline span that draws a shaped background drawable with white numeric text on top of it. The
 * drawable is sized from the requested text size, not from the measured text: its width is the
 * size minus the padding and its height is the size plus the padding, with the padding fixed at 4
 * dp.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.duowan.android.base.util.ViewUtils;
import com.duowan.lolking.R;

/**
 * 带数字的角标
 * 
 */
public class NumberBadgeSpan extends DynamicDrawableSpan {
	private Context context;
	private String text;
	private int boundsWidth;
	private int boundsHeight;
	private Paint paint;
	private int padding;

	public NumberBadgeSpan(Context context, String text, int size) {
		this.context = context;
		this.text = text;
		padding = ViewUtils.dipToPx(context, 4);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(size);
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		// Example: with size 40 and a padding of 8 px, the bounds become 32 wide by 48 high.
		boundsWidth = size - padding;
		boundsHeight = size + padding;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		super.draw(canvas, text, start, end, x, top, y, bottom, paint);
		// The text starts one padding to the right of the span's x, sits on the line baseline y,
		// and is drawn with this span's own white paint rather than the paint passed in.
		canvas.drawText(this.text, x + padding, y, this.paint);
	}

	@Override
	public Drawable getDrawable() {
		Drawable background = context.getResources().getDrawable(
				R.drawable.shape_suvival_number_bg);

		background.setBounds(0, 0, boundsWidth, boundsHeight);
		return background;
	}
}
