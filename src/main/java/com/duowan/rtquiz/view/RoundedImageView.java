/*
 * Draws the image inside a clip path that is rebuilt on every draw from the current size: an oval,
 * or a rectangle rounded by cornerRadius. When borderWidth is above zero, the same shape is then
 * stroked with the border paint. The setters only store values and invalidate, so a change shows
 * on the next draw.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to a rounded rectangle, or to an oval, with an optional border drawn on top.
 */
public class RoundedImageView extends ImageView {

	/**
	 * Left at 0, a non-oval view has square corners.
	 */
	private float cornerRadius;
	private boolean oval;
	private float borderWidth;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public RoundedImageView(Context context) {
		super(context);
		init();
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.BLACK);
	}

	/**
	 * Width from a dimension resource.
	 */
	public void setBorderWidth(int resId) {
		// getDimension returns pixels already scaled for density; for example, a 2dp resource on a
		// density-2 screen gives 4.
		setBorderWidth(getResources().getDimension(resId));
	}

	public void setBorderWidth(float width) {
		borderWidth = width;
		borderPaint.setStrokeWidth(width);
		invalidate();
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidate();
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		if (oval) {
			clipPath.addOval(rect, Path.Direction.CW);
		} else {
			clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		// The image is drawn between save and restore, so the clip does not apply to the border
		// drawn afterwards.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
		// With width 4 on a 100x100 view, the stroke runs along the 2..98 rect, so the whole
		// stroke stays inside the view.
		if (borderWidth > 0) {
			// The stroke is centred on its line, so the line is inset by half the width.
			rect.inset(borderWidth / 2, borderWidth / 2);
			if (oval) {
				canvas.drawOval(rect, borderPaint);
			} else {
				canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
			}
		}
	}
}
