/*
 * Pushes each animation frame into the progress bar, and reports to the optional listener only the
 * frames that change the bar's whole-number value.
 */
package com.obrara.ui;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class ProgressUpdateListener implements AnimatorUpdateListener {

    	final CircularProgressBar progressBar;
    	
    	private final ProgressListener listener;
    	
    	ProgressUpdateListener(final CircularProgressBar progressBar, final ProgressListener listener) {
    		this.progressBar = progressBar;
    		this.listener = listener;
    	}

        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            // The animated Float is truncated, not rounded; for example, 42.9 becomes 42.
            final int progress = ((Float) animation.getAnimatedValue()).intValue();
            // Frames that truncate to the current value are skipped, so onProgress fires once per
            // distinct value.
            if (progress != progressBar.getProgress()) {
                progressBar.setProgress(progress);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        }
    }
