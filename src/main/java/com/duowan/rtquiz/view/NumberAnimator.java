package com.duowan.rtquiz.view;

/**
 * Animates a shown number to a target; the setters return the animator so they can be chained.
 */
public interface NumberAnimator {
	NumberAnimator setFloatTarget(float target);

	NumberAnimator setIntTarget(int target);

	NumberAnimator setDuration(long duration);

	void start();

	void setOnEnd(AnimationEndListener listener);
}
