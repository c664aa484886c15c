/*
 * Static bitmap helpers that take height before width. cropCenter centres an image on a new
 * RGB_565 canvas, cropping any side longer than the target and leaving the target's extra border
 * unpainted. splitBitmap cuts an image into its top band and everything below.
 */
package com.duowan.rtquiz.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class ImageUtils {

	/**
	 * Recycles oldImage, so callers must not use it afterwards.
	 */
	public static Bitmap cropCenter(Bitmap oldImage, int newHeight, int newWidth) {
		Bitmap newImage = Bitmap.createBitmap(newWidth, newHeight,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(newImage);

		Rect srcRect = new Rect(0, 0, oldImage.getWidth(), oldImage.getHeight());
		Rect targetRect = new Rect(0, 0, newWidth, newHeight);
		int dx = (srcRect.width() - targetRect.width()) / 2;// 如果srcRect宽大于targetRect,此值大于0
		int dy = (srcRect.height() - targetRect.height()) / 2;// 如果srcRect高大于targetRect,此值大于0
		srcRect.inset(Math.max(0, dx), Math.max(0, dy));// 如果dx>0,则将srcRect的左右边界各向里移动dx
		targetRect.inset(Math.max(0, -dx), Math.max(0, -dy));// 如果dx<0,则将targetRect的左右边界各向里移动-dx
		// E.g. a 200x100 source into 100x100 gives dx 50 and dy 0, so source columns 50 to 150 are
		// copied onto the whole target.
		canvas.drawBitmap(oldImage, srcRect, targetRect, null);
		oldImage.recycle();
		return newImage;
	}

	/**
	 * The first piece is the top newHeight rows; the second is every row below, scaled into the
	 * same newWidth by newHeight size; oldImage is not recycled here.
	 */
	public static Bitmap[] splitBitmap(Bitmap oldImage, int newHeight,
			int newWidth) {
		Bitmap newImage1 = Bitmap.createBitmap(newWidth, newHeight,
				Bitmap.Config.ARGB_4444);
		Bitmap newImage2 = Bitmap.createBitmap(newWidth, newHeight,
				Bitmap.Config.ARGB_4444);
		Canvas canvas1 = new Canvas(newImage1);
		Canvas canvas2 = new Canvas(newImage2);

		Rect srcRect1 = new Rect(0, 0, newWidth, newHeight);
		Rect srcRect2 = new Rect(0, newHeight, newWidth, oldImage.getHeight());
		Rect targetRect = new Rect(0, 0, newWidth, newHeight);
		canvas1.drawBitmap(oldImage, srcRect1, targetRect, null);
		canvas2.drawBitmap(oldImage, srcRect2, targetRect, null);

		return new Bitmap[] { newImage1, newImage2 };
	}
}
