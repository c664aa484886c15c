/*
 * Text view that draws its text tilted 30 degrees counterclockwise about its center, and keeps the
 * avatar view it was built with.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public class AvatarNameView extends TextView {
	final AvatarView avatarView;
	public AvatarNameView(AvatarView av, Context context) {
		super(context);
		avatarView = av;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The canvas is rotated before super.onDraw, so the inherited text drawing comes out
		// already rotated.
		canvas.rotate(-30, this.getWidth() / 2,
				this.getHeight() / 2);
		super.onDraw(canvas);
	}

}
