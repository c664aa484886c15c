package com.duowan.rtquiz.view;

/**
 * Called once a number animation reaches its target.
 */
public interface AnimationEndListener {
	void onAnimationEnd();
}
