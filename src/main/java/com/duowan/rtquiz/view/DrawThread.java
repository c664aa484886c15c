/*
 * Render loop that, while the owning FrameAnimationView is running, repeatedly clears its surface
 * to the background colour and draws the latest decoded frame at a fixed offset.
 */
package com.duowan.rtquiz.view;

import android.graphics.Canvas;
import android.graphics.Paint;

class DrawThread extends Thread {

	final FrameAnimationView owner;
	int offsetX;
	int offsetY;

	public DrawThread(FrameAnimationView owner, int x, int y) {
		super();
		this.owner = owner;
		offsetX = x;
		offsetY = y;
	}

	@Override
	public void run() {
		while (owner.running) {
			if (owner.currentFrame != null) {
				Canvas c = null;
				try {
					c = owner.holder.lockCanvas();
					if (c != null) {
						c.drawColor(owner.backgroundColor);
						c.drawBitmap(owner.currentFrame, offsetX, offsetY,
								new Paint());
					}
				} finally {
					// Posting in finally releases the canvas lock even if drawing throws.
					if (c != null)
						owner.holder.unlockCanvasAndPost(c);
				}
			}
		}
	}

}
