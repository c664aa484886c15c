/*
 * Stand-in for com.sina.weibo.sdk.api.ImageObject of the Sina Weibo Android SDK, which is not served.
 * setImageObject turns the bitmap into JPEG bytes.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
	public byte[] imageData;
	public String imagePath;

	public void setImageObject(Bitmap bitmap) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
		imageData = os.toByteArray();
	}
}
