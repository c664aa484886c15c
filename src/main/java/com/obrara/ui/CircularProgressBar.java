package com.obrara.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Progress bar drawn as a ring: the background circle, the progress arc clockwise from the top,
 * and a title with a subtitle under it in the middle. Colours, texts, stroke width and title size
 * come from the CircularProgressBar attributes (the stroke width as a plain pixel count).
 */
public class CircularProgressBar extends ProgressBar {

	private String title = "";
	private String subTitle = "";
	private int strokeWidth;
	private boolean hasShadow;
	private long duration = 1000;

	private final RectF circleBounds = new RectF();
	private final Paint progressColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint backgroundColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ValueAnimator progressAnimator;

	public CircularProgressBar(Context context, AttributeSet attrs) {
		// No default style: the theme's spinner style would make the bar indeterminate.
		super(context, attrs, 0);
		final Resources res = getResources();
		final float density = res.getDisplayMetrics().density;
		final TypedArray a = context.obtainStyledAttributes(attrs, CircularProgressBarStyleable.CircularProgressBar);
		hasShadow = a.getBoolean(CircularProgressBarStyleable.CircularProgressBar_hasShadow, true);
		progressColorPaint.setColor(a.getColor(CircularProgressBarStyleable.CircularProgressBar_progressColor,
				res.getColor(DefaultResourceIds.circular_progress_default_progress)));
		backgroundColorPaint.setColor(a.getColor(CircularProgressBarStyleable.CircularProgressBar_backgroundColor,
				res.getColor(DefaultResourceIds.circular_progress_default_background)));
		titlePaint.setColor(a.getColor(CircularProgressBarStyleable.CircularProgressBar_titleColor,
				res.getColor(DefaultResourceIds.circular_progress_default_title)));
		subtitlePaint.setColor(a.getColor(CircularProgressBarStyleable.CircularProgressBar_subtitleColor,
				res.getColor(DefaultResourceIds.circular_progress_default_subtitle)));
		String t = a.getString(CircularProgressBarStyleable.CircularProgressBar_cpb_title);
		if (t != null) {
			title = t;
		}
		t = a.getString(CircularProgressBarStyleable.CircularProgressBar_cpb_subtitle);
		if (t != null) {
			subTitle = t;
		}
		strokeWidth = a.getInt(CircularProgressBarStyleable.CircularProgressBar_cpb_strokeWidth,
				(int) (4 * density));
		titlePaint.setTextSize(a.getDimension(CircularProgressBarStyleable.CircularProgressBar_cpb_title_size,
				20 * density));
		a.recycle();

		progressColorPaint.setStyle(Paint.Style.STROKE);
		progressColorPaint.setStrokeWidth(strokeWidth);
		backgroundColorPaint.setStyle(Paint.Style.STROKE);
		backgroundColorPaint.setStrokeWidth(strokeWidth);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		subtitlePaint.setTextAlign(Paint.Align.CENTER);
		subtitlePaint.setTextSize(titlePaint.getTextSize() / 2);
		if (hasShadow) {
			titlePaint.setShadowLayer(0.1f, 0, 1, Color.GRAY);
		}
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		final int min = Math.min(width, height);
		setMeasuredDimension(min, min);
		final float inset = strokeWidth / 2f;
		circleBounds.set(inset, inset, min - inset, min - inset);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.drawArc(circleBounds, 0, 360, false, backgroundColorPaint);
		final int max = getMax();
		final float sweep = max > 0 ? 360f * getProgress() / max : 0;
		canvas.drawArc(circleBounds, 270, sweep, false, progressColorPaint);

		float y = getHeight() / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2;
		if (subTitle.length() > 0) {
			// Title and subtitle share the middle: the title moves up by half the subtitle height.
			y -= (subtitlePaint.descent() - subtitlePaint.ascent()) / 2;
		}
		canvas.drawText(title, getWidth() / 2f, y, titlePaint);
		if (subTitle.length() > 0) {
			canvas.drawText(subTitle, getWidth() / 2f, y + titlePaint.descent() - subtitlePaint.ascent(), subtitlePaint);
		}
	}

	/**
	 * Animates the progress from start to end over the duration; the listener (may be null) hears
	 * the start, each changed value and the end.
	 */
	public void animateProgressTo(final int start, final int end, final ProgressListener listener) {
		stopAnimation();
		setProgress(start);
		progressAnimator = ValueAnimator.ofFloat(start, end);
		progressAnimator.setDuration(duration);
		progressAnimator.setInterpolator(new LinearInterpolator());
		progressAnimator.addListener(new ProgressAnimatorListener(this, listener, end));
		progressAnimator.addUpdateListener(new ProgressUpdateListener(this, listener));
		progressAnimator.start();
	}

	/**
	 * Stops a running animation where it is, without telling its listener.
	 */
	public void stopAnimation() {
		if (progressAnimator != null) {
			progressAnimator.removeAllListeners();
			progressAnimator.removeAllUpdateListeners();
			progressAnimator.cancel();
			progressAnimator = null;
		}
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getTitle() {
		return title;
	}

	public synchronized void setTitle(String title) {
		this.title = title;
		invalidate();
	}
}
