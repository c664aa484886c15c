/*
 * Counts down inside a TextView, once per second on a Handler. Each tick shows the remaining
 * number and plays a pulse that grows, fades and then hides the view. The callback receives the
 * elapsed count each tick and onFinish after the last one.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * TextView内的倒数动画View
 */
public class CountDownView extends TextView {
	int seconds = 3; // 总时长
	int elapsed = 0;	//已过去秒数
	Handler handler = new Handler();
	
	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Clears any running pulse, then scales from 1 to 3 about the centre while fading from 1 to
	 * 0.3 over one second. The view is shown when the pulse starts and hidden when it ends.
	 */
	public void playPulse() {
		clearAnimation();
		AnimationSet animationSet = new AnimationSet(true);
		float fromScale = 1.0f;
		float toScale = 3.0f;
		ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, 
				AnimationSet.RELATIVE_TO_SELF, .5f, AnimationSet.RELATIVE_TO_SELF, .5f);
		scaleAnimation.setDuration(1000);
		animationSet.addAnimation(scaleAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
		alphaAnimation.setDuration(1000);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				CountDownView.this.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				CountDownView.this.setVisibility(View.INVISIBLE);
			}
		});
		CountDownView.this.startAnimation(animationSet);
	}
	
	/**
	 * With seconds at 3, the runs show "3", "2" and "1" and report progress 1, 2 and 3. The fourth
	 * run shows nothing, because remaining is 0, and calls onFinish about three seconds after
	 * starting.
	 */
	public void startCountDown(final ProgressCallback callback) {
		elapsed = 0;
		handler.post(new Runnable() {
			@Override
			public void run() {
				int remaining = seconds - elapsed;
				if (remaining != 0) {
					setText(""+remaining);
					playPulse();
				}
				if (elapsed < seconds) {
					elapsed++;
					handler.postDelayed(this, 1000);
					if (callback != null) {
						callback.onProgress(elapsed);
					}
				} else{
					if (callback != null) {
						callback.onFinish();
					}
				}
			}
		});
	}
	
	/**
	 * Takes effect from the next tick or the next startCountDown, since each run reads seconds
	 * afresh.
	 */
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
}
