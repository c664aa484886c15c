package com.duowan.rtquiz.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows the drawable frames on the ImageView one after another, looping until stop. start after
 * stop goes on from the frame where it stopped; start while running does nothing.
 */
public class FrameSequenceAnimator {
	private static final int FRAME_DURATION = 50;

	private final ImageView imageView;
	private final int[] frames;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int index;
	private boolean running;

	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			imageView.setImageResource(frames[index]);
			index = (index + 1) % frames.length;
			handler.postDelayed(this, FRAME_DURATION);
		}
	};

	public FrameSequenceAnimator(ImageView imageView, int[] frames) {
		this.imageView = imageView;
		this.frames = frames;
	}

	public void start() {
		if (!running && frames.length > 0) {
			running = true;
			handler.post(nextFrame);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(nextFrame);
	}
}
