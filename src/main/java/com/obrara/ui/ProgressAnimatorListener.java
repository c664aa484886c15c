/*
 * Ties a progress animation to the bar's lifecycle. It forwards the start to the optional
 * listener. On end, it writes the target progress into the bar and then signals the listener's
 * end.
 */
package com.obrara.ui;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ProgressAnimatorListener implements AnimatorListener {

    	final CircularProgressBar progressBar;
    	
    	/**
    	 * The target value, applied at the end even though update frames truncate floats, so the
    	 * bar lands exactly on it.
    	 */
    	private final int progress;
    	
    	private final ProgressListener listener;
    	
    	ProgressAnimatorListener(final CircularProgressBar progressBar, final ProgressListener listener, final int progress) {
    		this.progressBar = progressBar;
    		this.listener = listener;
    		this.progress = progress;
    	}

        @Override
        public void onAnimationStart(final Animator animation) {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onAnimationRepeat(final Animator animation) {            
            // Do Nothing
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // Set before onEnd so the listener sees the bar already at its target.
            progressBar.setProgress(progress);
            if (listener != null) {
                listener.onEnd();
            }
        }

        @Override
        public void onAnimationCancel(final Animator animation) {
            // Do Nothing
        }
    }
