package com.duowan.rtquiz.activity;

import com.duowan.lolking.R;
import com.duowan.rtquiz.view.KeyboardListener;
import com.duowan.rtquiz.view.ViewWrapper;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Shrinks the logo while the soft keyboard is up and restores it when the keyboard hides.
 */
class LogoKeyboardListener implements KeyboardListener {
    private final ViewWrapper wrapper;
    final LoginActivity activity;

    LogoKeyboardListener(final LoginActivity activity, final ViewWrapper wrapper) {
        this.activity = activity;
        this.wrapper = wrapper;
    }

    @Override
    public void onKeyboardHidden() {
    	// ObjectAnimator drives the "height" property through the wrapper's setter. Each change
    	// runs from one dimen to the other in 200 ms.
    	ObjectAnimator animator = ObjectAnimator.ofInt(wrapper, "height", new int[]{ this.activity.getResources().getDimensionPixelOffset(R.dimen.login_logo_small), this.activity.getResources().getDimensionPixelOffset(R.dimen.login_logo_normal)});
    	animator.setDuration(200);
    	animator.start();
    }

    @Override
    public void onKeyboardShown(final int height) {
    	ObjectAnimator animator = ObjectAnimator.ofInt(wrapper, "height", new int[]{ this.activity.getResources().getDimensionPixelOffset(R.dimen.login_logo_normal), this.activity.getResources().getDimensionPixelOffset(R.dimen.login_logo_small)});
    	animator.setDuration(200);
    	animator.start();
    }
}
