/*
 * Small circular indicator dot that switches between two fill colors, depending on whether it is
 * active.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

class DotView extends View {
	final BannerView banner;

	private Paint paint = new Paint();
	private int normalColor = 0xff1a3b59;
	private int selectedColor = 0xff4faeff;

	private int size;

	public DotView(BannerView bv, Context context, int size) {
		super(context);
		banner = bv;
		this.size = size;
		paint.setAntiAlias(true);
	}

	public void setActive(boolean active) {
		if (active) {
			paint.setColor(selectedColor);
		} else {
			paint.setColor(normalColor);
		}

		// postInvalidate schedules a redraw for the color change and can also be called from a
		// background thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A size of 20 draws a circle of radius 5 centered at (10,10), so the dot takes up half
		// the square's width.
		canvas.drawCircle(size / 2, size / 2, size / 4, paint);
	}

}
