/*
 * Image view that paints its image and then a white rectangular outline just outside the clip
 * rectangle held by its ImageEditLayout. The rectangle is built at first draw from the layout's
 * clip fields and reused on later draws.
 */
package com.duowan.rtquiz.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class BorderView extends ImageView {

	private RectF rect;
	private Paint paint;
	/**
	 * Outline thickness in pixels; it is also the distance the rectangle is pushed outward, so the
	 * stroke sits outside the clip area.
	 */
	private int strokeWidth = 2;
	final ImageEditLayout layout;

	public BorderView(ImageEditLayout containerLayout, Context context,
			AttributeSet attrs) {
		super(context, attrs);
		layout = containerLayout;
		initPaint();
	}

	public BorderView(ImageEditLayout containerLayout, Context context) {
		super(context);
		layout = containerLayout;
		initPaint();
	}

	@SuppressLint("NewApi")
	private void initPaint() {
		// setLayerType exists only from API 11, which is why the call is guarded and the lint
		// warning suppressed.
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		paint = new Paint();
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Built once and kept while non-empty; e.g. clip 10,10,110,60 with stroke 2 gives
		// 8,8,112,62, and an empty result is rebuilt on the next draw.
		if (rect == null || rect.isEmpty()) {
			rect = new RectF(layout.clipLeft - strokeWidth, layout.clipTop
					- strokeWidth, layout.clipRight + strokeWidth,
					layout.clipBottom + strokeWidth);
		}
		canvas.drawRect(rect, paint);
	}

}
