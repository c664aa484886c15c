/*
 * Text view that counts from a start value to a target, set up through chained setters and then
 * start(). An int or float ValueAnimator writes each frame into the text. The running flag blocks
 * restarts until the final frame, which also calls the end listener.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.text.DecimalFormat;

public class RiseNumberTextView extends TextView implements NumberAnimator{

	private static final int STOPPED = 0;
	private static final int RUNNING = 1;

	// integer or float
	private static enum Number {
        INT, FLOAT;
    }
	
	private float targetValue;
	private long duration = 800;
	private Number valueMode = Number.FLOAT;
	
	/**
	 * Largest value for each digit count. countDigits returns the index of the first threshold
	 * that is at least n, plus one; for example, 1234 first fits 9999 at index 3, giving 4. Zero
	 * and negative numbers give 1.
	 */
	static final int[] digitThresholds = { 9, 99, 999, 9999, 99999, 999999, 9999999,
			99999999, 999999999, Integer.MAX_VALUE };
	
	int running = STOPPED;
	private float startValue;
	
	AnimationEndListener endListener = null;
	DecimalFormat formatter;
	
	public RiseNumberTextView(Context context) {
		super(context);
	}
	
	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	static int countDigits(int n) {
        int i = 0;
        while (n > digitThresholds[i]) {
            i++;
        }
        return i + 1;
    }          
	
	/**
	 * Each frame passes through formatter, which is created in onFinishInflate, so this mode needs
	 * the view to come from layout inflation. The "##0" pattern rounds to a whole number, so 12.6
	 * shows as 13.
	 */
	private void startFloatAnimation() {
		ValueAnimator animator = ValueAnimator.ofFloat(startValue,
				targetValue);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
			    setText(formatter.format(Float.parseFloat(animation.getAnimatedValue().toString())));
				// The end is detected when the fraction reaches 1 inside the update callback, and
				// that same frame resets running.
				if (animation.getAnimatedFraction() >= 1) {
					running = STOPPED;  
					if (endListener != null) {
						endListener.onAnimationEnd();
					}
				}
			}
		});
		animator.start();
	}  
	
	private void startIntAnimation() {
		// Both ends are truncated toward zero, so 2.9 animates as 2.
		ValueAnimator animator = ValueAnimator.ofInt((int) startValue,  
				(int) targetValue);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setText(animation.getAnimatedValue().toString());
				if (animation.getAnimatedFraction() >= 1) {
					running = STOPPED;
					if (endListener != null) {
						endListener.onAnimationEnd();
					}
				}
			}
		});
		animator.start();
	}

	@Override
	public RiseNumberTextView setFloatTarget(float target) {
		this.targetValue = target; 
		this.valueMode = Number.FLOAT;
		return this;
	}

	@Override
	public RiseNumberTextView setIntTarget(int target) {
		this.targetValue = target; 
		this.valueMode = Number.INT;
		return this;
	}

	@Override
	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	@Override
	public void start() {
		// Calls while an animation runs are ignored; a target or duration set in the meantime
		// applies to the next start.
		if (!isRunning()) {
			running = RUNNING;
			
			if (valueMode == Number.INT) {
			    startIntAnimation();
			} else {
			    startFloatAnimation();
			}
		}  
	}

	public boolean isRunning() {
		return running == RUNNING;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		formatter = new DecimalFormat("##0");
	}

	@Override
	public void setOnEnd(AnimationEndListener listener) {
		this.endListener=listener;
	}
	
	
}
