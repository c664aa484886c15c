/*
 * Counts down on a circular progress bar from com.obrara.ui. The bar fills from 0 to 100 while the
 * title shows the whole seconds left, starting from totalSeconds (10 by default). The time used is
 * later recovered by parsing the title back into a number.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带倒数数字的环形Progress
 */
public class CircularCountDownView extends com.obrara.ui.CircularProgressBar {
	int totalSeconds = 10;
	
	public CircularCountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void resetDisplay() {
		setTitle(""+totalSeconds);
		setProgress(0);
	}
	
	/**
	 * Times above the total are clamped. With a total of 10 and a current of 4, the animation
	 * lasts 6000 ms and starts at 40 percent.
	 */
	public void startCountDown(int currentSeconds, final ProgressCallback callback) {
		if (currentSeconds > totalSeconds) {
			currentSeconds = totalSeconds;
		}
		setDuration((totalSeconds - currentSeconds) * 1000);
		int from = (int) (100.0 * currentSeconds / totalSeconds);
		super.animateProgressTo(from, 100, new com.obrara.ui.ProgressListener() {
			@Override
			public void onStart() {
				CircularCountDownView.this.setTitle("" + totalSeconds);
			}
			
			@Override
			public void onProgress(int progress) {
				// The value is truncated toward zero. Progress 55 out of 10 seconds gives 4.5,
				// shown as 4.
				CircularCountDownView.this.setTitle("" + 
						(int)(totalSeconds - progress/100.0 * totalSeconds));
				if (callback != null) {
					callback.onProgress(progress);
				}
			}

			@Override
			public void onEnd() {
				CircularCountDownView.this.setTitle("" + 0);
				if (callback != null) {
					callback.onFinish();
				}
			}
		});
	}
	
	/**
	 * 停止动态效果，并返回所使用的时间
	 */
	public int stopAndGetUsed() {
		super.stopAnimation();
		return getUsedSeconds();
	}
	
	/**
	 * Parses the displayed title. A title of "4" with a total of 10 returns 6. If the title isn't
	 * numeric, remaining stays 0 and the full total is returned.
	 */
	public int getUsedSeconds() {
		int remaining = 0;
		try {
			remaining = Integer.parseInt(this.getTitle());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return totalSeconds - remaining;
	}
	
	public void setSeconds(int seconds) {
		this.totalSeconds = seconds;
	}
}
