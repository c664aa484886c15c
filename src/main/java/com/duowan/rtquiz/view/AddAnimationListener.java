/*
 * When the gain animation on a GoldView ends, pushes that view's current gold total into its text
 * switcher, so the counter changes after the "+N" label has played.
 */
package com.duowan.rtquiz.view;

import android.view.animation.Animation;

class AddAnimationListener implements Animation.AnimationListener {

	final GoldView view;

	AddAnimationListener(GoldView goldView) {
		this.view = goldView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.switcher.setText(view.gold + "");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
