/*
 * Draws a crop overlay on top of the image. After the normal image drawing, four translucent
 * rectangles cover the areas above, below, left and right of the parent's clip rect, and a white
 * 2-pixel outline marks the rect. The rect is read from the parent on each draw, so a change shows
 * only when this view redraws.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * The picture of an ImageEditLayout: draws the image, dims everything outside the parent's clip
 * square and outlines the square.
 */
class EditImageView extends ImageView {

	private final ImageEditLayout parent;
	private final Paint dimPaint = new Paint();
	private final Paint framePaint = new Paint();

	EditImageView(ImageEditLayout parent, Context context) {
		super(context);
		this.parent = parent;
		// Black with alpha 0x99 (153 of 255, about 60%) darkens the image without hiding it.
		dimPaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect clip = parent.getClipRect();
		int width = getWidth();
		int height = getHeight();
		// The side strips run only from clip.top to clip.bottom, so they do not overlap the top
		// and bottom bands and no corner is darkened twice.
		canvas.drawRect(0, 0, width, clip.top, dimPaint);
		canvas.drawRect(0, clip.bottom, width, height, dimPaint);
		canvas.drawRect(0, clip.top, clip.left, clip.bottom, dimPaint);
		canvas.drawRect(clip.right, clip.top, width, clip.bottom, dimPaint);
		canvas.drawRect(clip, framePaint);
	}
}
