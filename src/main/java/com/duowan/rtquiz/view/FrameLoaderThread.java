/*
 * Loop that decodes the owner's frame resources one after another into currentFrame, wrapping to
 * the first after the last, until running is cleared.
 */
package com.duowan.rtquiz.view;

import android.graphics.BitmapFactory;

class FrameLoaderThread extends Thread {

	final FrameAnimationView owner;
	int frameIndex = 0;

	FrameLoaderThread(FrameAnimationView view) {
		this.owner = view;
	}

	@Override
	public void run() {
		while (owner.running) {
			try {
				owner.currentFrame = BitmapFactory.decodeResource(
						owner.getResources(), owner.frames[frameIndex]);
				frameIndex++;
				// E.g. with 3 frames the index runs 0, 1, 2, 0.
				if (frameIndex == owner.frames.length)
					frameIndex = 0;
			} catch (Exception e) {

			}
		}
	}

}
