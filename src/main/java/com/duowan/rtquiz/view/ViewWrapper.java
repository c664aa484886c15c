package com.duowan.rtquiz.view;

import android.view.View;

/**
 * Gives ObjectAnimator a "height" property: each set changes the wrapped view's layout height.
 */
public class ViewWrapper {
	private final View view;

	public ViewWrapper(View view) {
		this.view = view;
	}

	public void setHeight(int height) {
		view.getLayoutParams().height = height;
		view.requestLayout();
	}
}
